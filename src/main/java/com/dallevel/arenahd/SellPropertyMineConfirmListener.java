/*
 * Second step of the property mine sale: the confirm click opens the activity's password dialog
 * with position+1.
 */
package com.dallevel.arenahd;

import android.view.View;

class SellPropertyMineConfirmListener implements View.OnClickListener {
	final SellPropertyMineListener parent;
	private final int position;
	
	SellPropertyMineConfirmListener(SellPropertyMineListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.activity.showPasswordDialog(position+1);
	}
	
}
