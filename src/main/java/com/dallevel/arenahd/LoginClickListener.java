/*
 * Login button handler. It closes any open confirm dialog, then logs in if loggingIn is set, or
 * shows the logging-in message if the service is already logging in. Otherwise it does nothing.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class LoginClickListener implements OnClickListener {
	final EnterGameActivity activity;

	LoginClickListener(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.confirmDialog != null) {
			this.activity.confirmDialog.dismiss();
		}
		if (this.activity.loggingIn) {
			this.activity.login();
		} else if (this.activity.gameService.isLoggingIn()) {
			this.activity.showLoading(this.activity
					.getString(R.string.txt_msg_logining));
		}
	}
}
