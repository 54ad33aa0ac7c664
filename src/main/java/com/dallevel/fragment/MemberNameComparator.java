/*
 * Orders member rows by name, ignoring case; both names must be non-null because getName's result
 * is dereferenced.
 */
package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

import java.util.Comparator;

class MemberNameComparator implements Comparator<BasicDallevelUser> {

	private final GroupMemberListFragment fragment;

	MemberNameComparator(GroupMemberListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(BasicDallevelUser lhs, BasicDallevelUser rhs) {
		return lhs.getName().compareToIgnoreCase(rhs.getName());
	}
}
