/*
 * Contract the relation screen's activity must implement; RelationFragment.getHost casts its
 * activity to it, so any other activity throws ClassCastException.
 */
package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

import java.util.UUID;

public interface RelationHost extends ActivityNavigator {
	public boolean isSearchAllowed();
	public UUID addFriend(BasicDallevelUser user);
	public int getAppIcon();
	public void challenge(BasicDallevelUser user);
	public void removeUser(BasicDallevelUser user);
}
