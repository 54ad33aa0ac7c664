/*
 * Confirm step of a tower sale; the constructor's _confirmId is kept as position and the click
 * opens the password dialog with position+1.
 */
package com.dallevel.arenahd;

import android.view.View;

class SellTowerConfirmListener implements View.OnClickListener {
	final SellTowerListener parent;
	private final int position;
	
	SellTowerConfirmListener(SellTowerListener parent, int _confirmId) {
		this.parent = parent;
		this.position = _confirmId;
	}

	@Override
	public void onClick(View v) {
		parent.activity.showPasswordDialog(position+1);
	}
	
}
