/*
 * Click handler for the remove button on tier 1 rows, which also show an accept button; passes the
 * row's record to handleFriendAction with action code 6.
 */
package com.dallevel.arenahd;

import android.view.View;

class RemoveFriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final com.dallevel.arenahd.model.Product friend;
	RemoveFriendClickListener(FriendListAdapter friendListAdapter, com.dallevel.arenahd.model.Product product) {
		adapter = friendListAdapter;
		friend = product;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.handleFriendAction(friend, 6);
	}
}
