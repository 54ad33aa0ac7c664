/*
 * Advances the activity's skinIndex by one, wrapping around at the count from
 * showWorldMessageDialog, then refreshes the displayed message.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class AccountSwitchClickListener implements OnClickListener {
	final AccountActivity activity;

	AccountSwitchClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With a count of n=3, index 2 becomes (2+1+3)%3=0. Adding n before the modulo keeps the
		// sum positive.
		this.activity.skinIndex = ((this.activity.skinIndex + 1 + this.activity
				.showWorldMessageDialog()) % this.activity
				.showWorldMessageDialog());
		this.activity.refreshWorldMessage();
	}
}
