/*
 * Closes the given dialog on click; the stored activity reference plays no part in the click
 * itself.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener2 implements View.OnClickListener {
	final GroupMineActivity activity;
	private final Dialog dialog;
	
	CloseDialogListener2(GroupMineActivity activity, 
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
