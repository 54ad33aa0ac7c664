/*
 * Dismisses the dialog passed in at construction when clicked; the activity field is not read.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener3 implements View.OnClickListener {
	final GroupMineActivity activity;
	private final Dialog dialog;
	
	DismissDialogListener3(GroupMineActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
