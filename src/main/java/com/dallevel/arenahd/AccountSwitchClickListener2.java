/*
 * Acts on the chosen account. With none selected it does nothing. If that account is already the
 * logged-in one, it enters the game directly; otherwise it logs in with the account's stored name
 * and password.
 */
package com.dallevel.arenahd;

import android.view.View;

class AccountSwitchClickListener2 implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	AccountSwitchClickListener2(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.currentAccount == null) {
			return;
		}
		if (activity.currentAccount.getName().equals(activity.loginedName)) {
			activity.enterGame();
		} else {
			activity.login(activity.currentAccount.getName(), activity.currentAccount.getValue(), false);
		}
	}
	
}
