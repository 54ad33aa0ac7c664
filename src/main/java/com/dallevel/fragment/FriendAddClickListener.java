/*
 * On click, sends a friend request to the target user through the fragment's host and stores the
 * returned UUID as pending.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class FriendAddClickListener implements OnClickListener {

	final SocialControlButtonFragment fragment;

	FriendAddClickListener(SocialControlButtonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.pendingRequestId = fragment.getHost()
				.sendFriendRequest(fragment.targetUser);
	}

}
