/*
 * Confirm handler for the exit dialog; it calls exitApp, which finishes the activity and ends the
 * process.
 */
package com.dallevel.app.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final BaseActivity activity;

	ExitClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.exitApp();
	}
}
