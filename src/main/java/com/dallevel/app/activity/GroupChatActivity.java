package com.dallevel.app.activity;

import com.dallevel.fragment.GroupChatFragment;
import com.dallevel.fragment.SocialFragment;

/**
 * The chat of one group (the "BOData" extra).
 */
public class GroupChatActivity extends GroupBaseActivity {
	@Override
	protected SocialFragment createFragment() {
		return new GroupChatFragment();
	}
}
