/*
 * When the password dialog closes, clears the activity's passwordDialog reference, which other
 * handlers null-check before touching that dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class LoginDialogDismissListener2 implements DialogInterface.OnDismissListener {
	
	final GameLuncherActivity activity;
	
	LoginDialogDismissListener2(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.passwordDialog = null;
	}
	
}
