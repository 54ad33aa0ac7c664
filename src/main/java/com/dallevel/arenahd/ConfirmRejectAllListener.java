/*
 * Confirm handler for the reject-all dialog: shows a loading message, then asks gameService to
 * reject every friend request, using parent only to reach the activity.
 */
package com.dallevel.arenahd;

import android.view.View;

class ConfirmRejectAllListener implements View.OnClickListener {
	final RejectAllClickListener parent;
	ConfirmRejectAllListener(RejectAllClickListener rejectAllClickListener) {
		parent = rejectAllClickListener;
	}
	@Override
	public void onClick(View v) {
		parent.adapter.activity.showLoadingMessage(parent.adapter.activity.getString(R.string.txt_msg_loading));
		parent.adapter.activity.gameService.rejectAllFriendRequests();
	}
}
