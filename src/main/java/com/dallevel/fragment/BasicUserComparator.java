package com.dallevel.fragment;

import com.dallevel.data.BasicDallevelUser;

import java.util.Comparator;

class BasicUserComparator implements Comparator {
	final RelationListAdapter owner;

	BasicUserComparator(RelationListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Own user adds 10000 and unread messages add 1000; the priority difference is subtracted from
	 * the name order, so higher priority sorts first. Example: unread bob against amy gives 1 -
	 * 1000 = -999, so bob leads.
	 */
	public int compareUsers(BasicDallevelUser user1, BasicDallevelUser user2) {
		int priority1 = (user1.equals(owner.myUser) ? 10000 : 0)
				+ (owner.owner.userManager.countUnread(user1.getId(), false) > 0 ? 1000
						: 0);
		int priority2 = (user2.equals(owner.myUser) ? 10000 : 0)
				+ (owner.owner.userManager.countUnread(user2.getId(), false) > 0 ? 1000
						: 0);
		return user1.getName().compareToIgnoreCase(user2.getName())
				- (priority1 - priority2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareUsers((BasicDallevelUser) o1, (BasicDallevelUser) o2);
	}
}
