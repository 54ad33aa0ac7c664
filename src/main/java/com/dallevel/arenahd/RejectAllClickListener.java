/*
 * Click handler for the reject-all button on the toAddList group header; it only opens a
 * confirmation dialog, and ConfirmRejectAllListener does the rejecting.
 */
package com.dallevel.arenahd;

import android.view.View;

class RejectAllClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	RejectAllClickListener(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.showOptionalDialog(adapter.activity.getString(R.string.txt_msg_confirm_rejectall_friend), true, new ConfirmRejectAllListener(this));
	}
}
