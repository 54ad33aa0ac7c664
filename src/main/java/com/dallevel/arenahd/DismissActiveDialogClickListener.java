/*
 * Closes the activity's current confirmation dialog on click; the null check makes a click with no
 * dialog open do nothing.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissActiveDialogClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	DismissActiveDialogClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
	}
	
}
