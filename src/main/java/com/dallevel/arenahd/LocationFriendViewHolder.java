/*
 * Plain holder for one location_friend_item row's child views. LocationFriendsAdapter fills its
 * fields and stores it as the row's tag.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class LocationFriendViewHolder {

	final LocationFriendsAdapter adapter;
	ImageView onlineStatus;
	TextView levelView;
	TextView locationView;
	TextView nameView;
	ImageView crownIcon;

	public LocationFriendViewHolder(LocationFriendsAdapter locationfriendsadapter) {
		adapter = locationfriendsadapter;
	}
}
