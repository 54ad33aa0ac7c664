/*
 * Closes the activity's confirmation dialog, finishes the activity, and then stops the whole
 * process.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {
	final EnterGameActivity activity;

	ExitClickListener(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.confirmDialog.dismiss();
		this.activity.finish();
		// Ends the whole process at once, not just this activity.
		System.exit(0);
	}
}
