package com.dallevel.app.activity;

import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.RelationFragment;
import com.dallevel.fragment.RelationHost;
import com.dallevel.fragment.SocialFragment;

/**
 * Read-only relation list: removeUser does nothing, isSearchAllowed is false, and the hosted fragment
 * is a RelationFragment.
 */
public abstract class DefaultFragmentActivity extends FragmentHostActivity implements RelationHost {
	@Override
	public void removeUser(BasicDallevelUser user) {}
	
	@Override
	public boolean isSearchAllowed() {
		return false;
	}
	
	@Override
	protected SocialFragment createFragment() {
		return new RelationFragment();
	}
}
