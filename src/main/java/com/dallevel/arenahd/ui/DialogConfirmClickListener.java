/*
 * Handles the daily reward OK button: it closes the grid dialog, shows a loading message, then
 * asks ServerRequests for the daily reward.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class DialogConfirmClickListener implements View.OnClickListener {
	final DailyRewardDialog owner;

	DialogConfirmClickListener(DailyRewardDialog owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		owner.dialog.dismiss();

		owner.activity
				.showLoadingMessage(owner.activity.getString(R.string.txt_msg_loading));
		owner.player.requestDailyReward();
	}
}
