/*
 * Opens the friends activity's profile dialog on click and has no other effect.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class FriendsRefreshClickListener implements OnClickListener {
	final FriendsActivity activity;

	FriendsRefreshClickListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.showProfileDialog();
	}
}
