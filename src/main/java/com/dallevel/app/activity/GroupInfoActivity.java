package com.dallevel.app.activity;

import com.dallevel.fragment.GroupInfoFragment;
import com.dallevel.fragment.SocialFragment;

/**
 * The details of one group (the "BOData" extra).
 */
public class GroupInfoActivity extends GroupBaseActivity {
	@Override
	protected SocialFragment createFragment() {
		return new GroupInfoFragment();
	}
}
