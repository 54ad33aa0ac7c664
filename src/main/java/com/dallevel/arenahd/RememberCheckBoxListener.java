/*
 * Toggles the leave-message checkbox between states 1 and 0 and swaps its image to match. It then
 * shows a submitting message and sends the new state through the game service.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.util.ViewHelper;

class RememberCheckBoxListener implements View.OnClickListener {

	final AccountActivity activity;

	RememberCheckBoxListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any value other than 1 is treated as unchecked and becomes 1.
		if (activity.leaveMsgState == 1) {
			activity.leaveMsgState = 0;
			ViewHelper.setImage(activity.leaveMsgBox, R.drawable.check_box_0);
		} else {
			activity.leaveMsgState = 1;
			ViewHelper.setImage(activity.leaveMsgBox, R.drawable.check_box_1);
		}
		activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
		activity.gameService.setLeaveMessageMode(activity.leaveMsgState);
	}

}
