/*
 * Click handler that asks the activity to show its account dialog.
 */
package com.dallevel.arenahd;

import android.view.View;

class InvokeMainActionClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	InvokeMainActionClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showAccountDialog();
	}
}
