/*
 * Implemented by the hosting activity: SocialFragment casts getActivity() to this interface to
 * open profiles and to choose which activity classes to start.
 */
package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

public interface ActivityNavigator {
	void openUserProfile(BasicDallevelUser bu, int relation);
	Class<?> getUserActivityClass();
	Class<?> getGroupChatClass();
	Class<?> getGroupInfoClass();
}
