/*
 * Second step of selling a mine: the confirm click opens the activity's password dialog with
 * position+1.
 */
package com.dallevel.arenahd;

import android.view.View;

class SellMineConfirmListener implements View.OnClickListener {
	final SellMineListener parent;
	private final int position;
	
	SellMineConfirmListener(SellMineListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.activity.showPasswordDialog(position+1);
	}
	
}
