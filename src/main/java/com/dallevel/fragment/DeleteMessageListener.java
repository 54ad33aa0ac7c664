/*
 * Deletes the chat message at a row position captured on long press, reading its id from the
 * adapter's current cursor when the dialog confirms.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class DeleteMessageListener implements OnClickListener {
	private final int position;
	final ChatFragment owner;

	DeleteMessageListener(ChatFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.getDataManager().deleteChatMessage(
				owner.messageAdapter.getItemIdAt(position),
				owner);
	}
}
