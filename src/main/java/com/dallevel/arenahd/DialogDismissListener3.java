/*
 * Click handler that only dismisses the Dialog it was built with; the stored AccountActivity is
 * never read here.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
	final AccountActivity activity;
	private final Dialog dialog;
	DialogDismissListener3(AccountActivity accountActivity, Dialog dialog2) {
		activity = accountActivity;
		dialog = dialog2;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
