/*
 * Dismisses the dialog it was built with when clicked; the stored activity is not read by the
 * click.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener2 implements View.OnClickListener {
	final AccountActivity activity;
	private final Dialog dialog;
	
	CancelDialogListener2(AccountActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
