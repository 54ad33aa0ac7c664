/*
 * Click handler for a friend row's accept button. It refuses with an error dialog once the
 * activity's blockedCount reaches 600, and otherwise hands the row's record to handleFriendAction
 * with action code 1.
 */
package com.dallevel.arenahd;

import android.view.View;

class AcceptFriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final com.dallevel.arenahd.model.Product friend;
	AcceptFriendClickListener(FriendListAdapter friendListAdapter, com.dallevel.arenahd.model.Product product) {
		adapter = friendListAdapter;
		friend = product;
	}
	@Override
	public void onClick(View v)
	{
		if(adapter.activity.blockedCount >= 600)	
		{
			adapter.activity.showErrorDialog(adapter.activity.getString(R.string.txt_error_friend_less_than_100), false);
		}
		else {adapter.activity.handleFriendAction(friend, 1);}
	}
}
