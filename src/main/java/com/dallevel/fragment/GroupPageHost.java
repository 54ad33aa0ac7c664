/*
 * Activity contract supplying a group and two classes, beyond what ActivityNavigator declares.
 */
package com.dallevel.fragment;

import com.dallevel.data.Group;

public interface GroupPageHost extends ActivityNavigator {
	public Group getGroup();
	Class getFirstClass();
	public Class getSecondClass();
}
