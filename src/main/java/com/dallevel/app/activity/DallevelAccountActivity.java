package com.dallevel.app.activity;

import com.dallevel.fragment.AccountFragment;
import com.dallevel.fragment.SocialFragment;

/**
 * The account centre of the signed-in user.
 */
public class DallevelAccountActivity extends FragmentHostActivity {
	@Override
	protected SocialFragment createFragment() {
		return new AccountFragment();
	}
}
