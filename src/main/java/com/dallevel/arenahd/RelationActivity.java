package com.dallevel.arenahd;

import com.dallevel.app.activity.DefaultFragmentActivity;

/**
 * Inherits everything from DefaultFragmentActivity except getUnreadCount.
 */
public class RelationActivity extends DefaultFragmentActivity{
	@Override
	public int getUnreadCount() {
		return R.drawable.icon;
	}
}
