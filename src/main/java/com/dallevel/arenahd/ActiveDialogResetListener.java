/*
 * Clears the activity's confirmDialog reference on dismiss, so later null checks see that no
 * confirmation dialog is open.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ActiveDialogResetListener implements DialogInterface.OnDismissListener {
	
	final GameLuncherActivity activity;
	
	ActiveDialogResetListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.confirmDialog = null;	
	}
	
}
