/*
 * Fragment host for a group's pages; the first and second page targets are the member-list and
 * invite activities.
 */
package com.dallevel.app.activity;

import android.os.Bundle;

import com.dallevel.data.BasicGroup;
import com.dallevel.data.Group;
import com.dallevel.fragment.GroupPageHost;

public abstract class GroupBaseActivity extends FragmentHostActivity implements GroupPageHost {
	protected Group group;
	
	@Override
	public Group getGroup() {
		return group;
	}
	
	@Override
	public Class getFirstClass() {
		return GroupMemberListActivity.class;
	}
	
	@Override
	public Class getSecondClass() {
		return GroupInviteActivity.class;
	}
	
	@Override
	public Class getUserActivityClass() {
		// Group pages open a user through openUserProfile, never by class.
		return null;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The group arrives as a BasicGroup parcelable under BOData. Only its id is used, to load
		// the full Group from the session, so getGroup returns null before onCreate.
		BasicGroup gjGroup = (BasicGroup) getIntent().getParcelableExtra("BOData");

		group = session.getGroup(gjGroup.getId());
	}
}
