/*
 * Click handler for a row's add button. It runs three checks in order and shows the first one that
 * fails as an error dialog; only when all pass does it call handleFriendAction with action code 5.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.AvatarRecord;

class AddFriendClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final com.dallevel.arenahd.model.Product friend;
	AddFriendClickListener(FriendListAdapter friendListAdapter, com.dallevel.arenahd.model.Product product) {
		adapter = friendListAdapter;
		friend = product;
	}
	@Override
	public void onClick(View v) 
	{	
		// Looks the row up among the player's friends by its getKey2 value; a match whose stat is
		// 8 blocks the add before either count is checked.
		AvatarRecord record = adapter.activity.gameService.getPlayer().findFriendByName(friend.getKey2());
		if(record != null && record.stat == 8)
		{
			adapter.activity.showErrorDialog(adapter.activity.getString(R.string.txt_error_cannot_add_friend), false);
		}
		else if(adapter.activity.blockedCount >= 600)
		{
			adapter.activity.showErrorDialog(adapter.activity.getString(R.string.txt_error_friend_less_than_100), false);
		}
		else if(adapter.activity.applyCount >= 100)
		{
			adapter.activity.showErrorDialog(adapter.activity.getString(R.string.txt_error_friend_request_less_than_50), false);
		}
		else
		adapter.activity.handleFriendAction(friend, 5);
	}
}
