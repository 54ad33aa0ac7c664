/*
 * On click, replies false to a friend application from the target user and keeps the returned UUID
 * as the fragment's pending request.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class FollowClickListener implements OnClickListener {

	final SocialControlButtonFragment fragment;

	FollowClickListener(SocialControlButtonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.pendingRequestId = fragment.getDataManager()
				.replyFriendApply(fragment.targetUser.getId(), false);
	}

}
