/*
 * Click handler that dismisses the dialog given at construction and does nothing else on the
 * friends screen.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class DialogCancelClickListener implements OnClickListener {
	final FriendsActivity activity;
	private final Dialog dialog;

	DialogCancelClickListener(FriendsActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
