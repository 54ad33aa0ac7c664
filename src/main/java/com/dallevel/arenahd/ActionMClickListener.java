/*
 * Click handler that only forwards the click to the activity's getFirstClass method.
 */
package com.dallevel.arenahd;

import android.view.View;

class ActionMClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	ActionMClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.getFirstClass();
	}
}
