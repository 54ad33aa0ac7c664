package com.dallevel.arenahd;

import com.dallevel.app.activity.DefaultFragmentActivity;
import com.dallevel.data.BasicDallevelUser;

/**
 * Inherits everything from DefaultFragmentActivity except getAppIcon, challenge and
 * getUserActivityClass.
 */
public class RelationActivity extends DefaultFragmentActivity{
	@Override
	public int getAppIcon() {
		return R.drawable.icon;
	}

	@Override
	public void challenge(BasicDallevelUser user) {
		// The vs button that calls this shows only while isSearchAllowed is true, and it is false
		// here.
	}

	@Override
	public Class getUserActivityClass() {
		return UserInfoActivity.class;
	}
}
