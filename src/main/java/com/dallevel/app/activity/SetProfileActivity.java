/*
 * Supplies a new SetProfileFragment to FragmentHostActivity each time createFragment is called.
 */
package com.dallevel.app.activity;

import com.dallevel.fragment.SetProfileFragment;
import com.dallevel.fragment.SocialFragment;

/**
 * Picks the signed-in user's picture.
 */
public class SetProfileActivity extends FragmentHostActivity {
	@Override
	protected SocialFragment createFragment() {
		return new SetProfileFragment();
	}
}
