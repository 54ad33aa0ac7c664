/*
 * Opens the avatar screen for the tapped friend row. It reads the row's item from the adapter and
 * passes its getKey3 value to openAvatar.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.dallevel.arenahd.model.PlayerInfo;

class FriendItemClickListener2 implements OnItemClickListener {
	final FriendsActivity activity;
	FriendItemClickListener2(FriendsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The adapter must hold PlayerInfo items, or this cast throws.
		PlayerInfo pi = (PlayerInfo) parent.getItemAtPosition(position);
		activity.openAvatar(pi.getKey3());
	}
}
