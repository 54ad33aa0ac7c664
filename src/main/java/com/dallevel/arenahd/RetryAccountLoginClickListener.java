/*
 * Closes the confirmation dialog and retries login with the selected account's name and stored
 * password. Both confirmDialog and currentAccount must be set before the click.
 */
package com.dallevel.arenahd;

import android.view.View;

class RetryAccountLoginClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	RetryAccountLoginClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		activity.login(activity.currentAccount.getName(), activity.currentAccount.getValue(), false);
	}
	
}
