/*
 * Click handler for a group header: collapses or expands groupPosition on the activity's
 * friendListView, choosing by the expanded flag captured when the header was bound.
 */
package com.dallevel.arenahd;

import android.view.View;

class GroupExpandListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final boolean expanded;
	private final int groupPosition;
	GroupExpandListener(FriendListAdapter adapter, boolean expanded, int groupPosition) {
		this.adapter = adapter;
		this.expanded = expanded;
		this.groupPosition = groupPosition;
	}
	@Override
	public void onClick(View v) {
		if(expanded)
			adapter.activity.friendListView.collapseGroup(groupPosition);
		else
			adapter.activity.friendListView.expandGroup(groupPosition);
	}
}
