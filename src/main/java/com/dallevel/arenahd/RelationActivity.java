package com.dallevel.arenahd;

import com.dallevel.app.activity.DefaultFragmentActivity;

/**
 * Inherits everything from DefaultFragmentActivity except getAppIcon.
 */
public class RelationActivity extends DefaultFragmentActivity{
	@Override
	public int getAppIcon() {
		return R.drawable.icon;
	}
}
