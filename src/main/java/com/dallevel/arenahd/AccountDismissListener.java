/*
 * Click handler that only dismisses the dialog it holds; the activity reference is stored, but
 * onClick never reads it.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class AccountDismissListener implements View.OnClickListener {

	private final Dialog dialog;
	final AccountActivity activity;
	
	AccountDismissListener(AccountActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
