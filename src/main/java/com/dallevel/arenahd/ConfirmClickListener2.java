/*
 * Confirm-button handler for showFullConfirmDialog: it dismisses the dialog, then runs the
 * optional callback with the clicked view.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ConfirmClickListener2 implements OnClickListener {

	final BaseActivity activity;
	private final Dialog dialog;
	private final OnClickListener callback;

	ConfirmClickListener2(BaseActivity baseActivity, Dialog dialog2,
			OnClickListener callback2) {
		activity = baseActivity;
		dialog = dialog2;
		callback = callback2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// A null callback only closes the dialog.
		if (callback != null) {
			callback.onClick(v);
		}
	}
}
