/*
 * Closes the dialog it was built with whenever the attached view is clicked, using dismiss rather
 * than cancel.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
	private final Dialog dialog;

	final AccountActivity activity;

	DismissClickListener4(AccountActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
