/*
 * Click handler for a blacklist row's remove button. It only opens a confirmation dialog naming
 * the row by getKey2; the dialog's ConfirmDeleteBlacklistListener does the removal.
 */
package com.dallevel.arenahd;

import android.view.View;

class DeleteBlacklistClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final com.dallevel.arenahd.model.Product friend;
	DeleteBlacklistClickListener(FriendListAdapter friendListAdapter, com.dallevel.arenahd.model.Product product) {
		adapter = friendListAdapter;
		friend = product;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.showOptionalDialog(adapter.activity.getString(R.string.txt_msg_confirm_delete_blacklist, friend.getKey2()), true, new ConfirmDeleteBlacklistListener(this, friend));
	}
}
