package com.dallevel.app.activity;

import com.dallevel.fragment.GroupInviteFragment;
import com.dallevel.fragment.SocialFragment;

/**
 * Picks friends or strangers (the "friend" extra) to invite to one group (the "BOData" extra).
 */
public class GroupInviteActivity extends GroupBaseActivity {
	@Override
	protected SocialFragment createFragment() {
		return new GroupInviteFragment();
	}
}
