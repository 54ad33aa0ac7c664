/*
 * Dismiss listener that sets the activity's confirmDialog back to null, so handlers that test this
 * field treat the confirmation dialog as closed.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class DialogResetOnDismissListener implements DialogInterface.OnDismissListener {
	
	final GameLuncherActivity activity;
	
	DialogResetOnDismissListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.confirmDialog = null;
	}
	
}
