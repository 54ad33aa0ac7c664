package com.dallevel.app.activity;

import com.dallevel.fragment.GroupMemberListFragment;
import com.dallevel.fragment.SocialFragment;

/**
 * The members of one group (the "BOData" extra).
 */
public class GroupMemberListActivity extends GroupBaseActivity {
	@Override
	protected SocialFragment createFragment() {
		return new GroupMemberListFragment();
	}
}
