/*
 * Click handler bound to the remove button of tier 3 rows; forwards the row's record to
 * handleFriendAction with action code 2.
 */
package com.dallevel.arenahd;

import android.view.View;

class PrimaryActionListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final com.dallevel.arenahd.model.Product friend;
	PrimaryActionListener(FriendListAdapter friendListAdapter,com.dallevel.arenahd.model.Product product) {
		adapter = friendListAdapter;
		friend = product;
	}


	@Override
	public void onClick(View v)
	{		
		adapter.activity.handleFriendAction(friend, 2);
	}

	
}
