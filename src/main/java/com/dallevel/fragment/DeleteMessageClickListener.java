/*
 * Confirm-button listener for deleting a chat row: it passes the database _id of the message at
 * the long-pressed position to notifyGroupChat, with the fragment as the source.
 */
package com.dallevel.fragment;

import android.view.View;

class DeleteMessageClickListener implements View.OnClickListener {
	final GroupChatFragment outer;
	private final int position;

	DeleteMessageClickListener(GroupChatFragment ob,
			int i) {
			super();
				this.outer = ob;
		this.position = i;
	}

	@Override
	public void onClick(View view) {
				// The id is read when the user confirms, so the position is resolved against the
				// cursor current at that moment.
				outer.dataManager.notifyGroupChat(
				outer.adapter.getMessageId(position), outer);
	}
}
