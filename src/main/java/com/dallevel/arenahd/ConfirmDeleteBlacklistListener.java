/*
 * Confirm handler for the delete-blacklist dialog. It shows a submitting message, then asks
 * gameService to remove the row's key from the blacklist; nothing here clears that message.
 */
package com.dallevel.arenahd;

import android.view.View;

class ConfirmDeleteBlacklistListener implements View.OnClickListener {
	final DeleteBlacklistClickListener parent;
	private final com.dallevel.arenahd.model.Product friend;
	ConfirmDeleteBlacklistListener(DeleteBlacklistClickListener deleteBlacklistClickListener, com.dallevel.arenahd.model.Product product) {
		parent = deleteBlacklistClickListener;
		friend = product;
	}
	@Override
	public void onClick(View v) {
		parent.adapter.activity.showLoadingMessage(parent.adapter.activity.getString(R.string.txt_msg_submitting));
		
		// getKey is cast to String, so a non-String key throws ClassCastException after the
		// loading message is already showing.
		parent.adapter.activity.gameService.removeFromBlacklist((String)friend.getKey());
	}
}
