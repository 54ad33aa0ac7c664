/*
 * When the account dialog is dismissed, drops the activity's accountDialog reference so the
 * activity no longer holds the closed form's views.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class FormDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final GameLuncherActivity activity;
	
	FormDialogDismissListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.accountDialog = null;
	}
	
}
