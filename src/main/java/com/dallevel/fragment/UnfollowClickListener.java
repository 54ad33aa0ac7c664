/*
 * On click, calls the data manager's unfollow with the target user's id and keeps the returned
 * UUID as the pending request.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class UnfollowClickListener implements OnClickListener {

	final SocialControlButtonFragment fragment;

	UnfollowClickListener(SocialControlButtonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.pendingRequestId = fragment.getDataManager().unfollow(
				fragment.targetUser.getId());
	}

}
