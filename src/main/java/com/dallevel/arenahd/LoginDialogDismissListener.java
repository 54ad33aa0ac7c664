/*
 * When the login dialog is dismissed, sets EnterGameActivity.confirmDialog to null, so later
 * checks such as the one in LoginClickListener skip dismissing it.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class LoginDialogDismissListener implements OnDismissListener {
	final EnterGameActivity activity;

	LoginDialogDismissListener(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.activity.confirmDialog = null;
	}
}
