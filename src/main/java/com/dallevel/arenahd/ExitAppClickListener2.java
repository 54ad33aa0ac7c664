/*
 * Quits the app on click: it closes any open confirmation dialog, finishes the activity, and then
 * ends the process with System.exit(0).
 */
package com.dallevel.arenahd;

import android.view.View;

class ExitAppClickListener2 implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	ExitAppClickListener2(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
		activity.finish();
		System.exit(0);
	}
	
}
