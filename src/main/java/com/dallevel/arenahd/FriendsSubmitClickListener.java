/*
 * Sends a friend action for one Product. It shows a submitting message, then passes the product's
 * key, its second key and the mode given at construction to submitFriendAction.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.arenahd.model.Product;

class FriendsSubmitClickListener implements OnClickListener {
	final FriendsActivity activity;
	private final Product friend;
	private final int mode;

	FriendsSubmitClickListener(FriendsActivity activity, Product friend,
			int mode) {
		this.activity = activity;
		this.friend = friend;
		this.mode = mode;
	}

	@Override
	public void onClick(View v) {
		this.activity.showLoadingMessage(this.activity
				.getString(R.string.txt_msg_submitting));
		// getKey must return a String, or this cast throws ClassCastException.
		this.activity.gameService.submitFriendAction((String) this.friend.getKey(),
				this.friend.getKey2(), this.mode);
	}
}
