/*
 * Dismisses the password form's dialog on click. It does nothing when the activity holds no
 * password form, for example after its dismiss listener has cleared the reference.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissLoginDialogClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	DismissLoginDialogClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.passwordDialog != null) {
			activity.passwordDialog.dialog.dismiss();
		}
	}
}
