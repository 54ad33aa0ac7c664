/*
 * Click handler for the remove button on tier 2 rows; passes the row's record to
 * handleFriendAction with action code 11, with no confirmation or limit check first.
 */
package com.dallevel.arenahd;

import android.view.View;

class SecondaryActionListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final com.dallevel.arenahd.model.Product friend;
	SecondaryActionListener(FriendListAdapter friendListAdapter, com.dallevel.arenahd.model.Product product) {
		adapter = friendListAdapter;
		friend = product;
	}
	@Override
	public void onClick(View v)
	{
		adapter.activity.handleFriendAction(friend, 11);
	}
	
}
