/*
 * Holds one friend row's check icon and name text, so GiftFriendAdapter can rebind recycled rows
 * without searching them again.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class GiftFriendViewHolder {
	
	final GiftFriendAdapter adapter;
	
	GiftFriendViewHolder(GiftFriendAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView checkIcon;
	
	TextView nameText;
}
