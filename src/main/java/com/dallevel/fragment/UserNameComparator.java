/*
 * Sorts invite candidates by name, ignoring case; a null name on either side makes the comparison
 * throw.
 */
package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

import java.util.Comparator;

class UserNameComparator implements Comparator<BasicDallevelUser> {

	private final GroupInviteFragment fragment;

	UserNameComparator(GroupInviteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(BasicDallevelUser lhs, BasicDallevelUser rhs) {
		return lhs.getName().compareToIgnoreCase(rhs.getName());
	}
}
