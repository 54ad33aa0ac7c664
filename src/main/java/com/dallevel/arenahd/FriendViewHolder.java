/*
 * Caches the child views of one friend_item row so that FriendsAdapter can rebind a recycled row
 * without searching its view tree again.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
	ImageView acceptButton;
	final FriendsAdapter adapter;
	TextView levelView;
	TextView nameView;
	ImageView removeButton;
	ImageView statusIcon;
	ImageView crownIcon;

	/**
	 * Stores itself as the row's tag, and bindFriendView reads that tag to tell a recycled row
	 * from one that still needs inflating.
	 */
	FriendViewHolder(FriendsAdapter friendsadapter, View view) {
		adapter = friendsadapter;
		nameView = (TextView) view.findViewById(R.id.name);
		levelView = (TextView) view.findViewById(R.id.lv);
		acceptButton = (ImageView) view.findViewById(R.id.btn_1);
		removeButton = (ImageView) view.findViewById(R.id.btn_2);
		statusIcon = (ImageView) view.findViewById(R.id.status);
		crownIcon = (ImageView) view.findViewById(R.id.icon_crown);
		view.setTag(this);
	}
}
