package com.dallevel.fragment;

import com.dallevel.data.DallevelUser;
import com.dallevel.net.OnlineState;

import java.util.Comparator;

class DallevelUserComparator implements Comparator {
	final RelationListAdapter owner;

	DallevelUserComparator(RelationListAdapter owner) {
		this.owner = owner;
	}

	/**
	 * Unread adds 1000, Normal online state adds 100, and an alias equal to the owner's userName
	 * adds 10. The difference is subtracted from the name order. Example: online bob against
	 * offline amy gives 1 - 100 = -99, so bob leads.
	 */
	public int compareDallevelUsers(DallevelUser user1, DallevelUser user2) {
		int priority1 = (owner.owner.userManager.countUnread(user1.getId(),
				false) > 0 ? 1000 : 0)
				+ (user1.getOnlineState() == OnlineState.Normal ? 100 : 0);
		int priority2 = (owner.owner.userManager.countUnread(user2.getId(),
				false) > 0 ? 1000 : 0)
				+ (user2.getOnlineState() == OnlineState.Normal ? 100 : 0);
		priority1 += user1.getAppIds().contains(owner.owner.userName) ? 10 : 0;
		priority2 += user2.getAppIds().contains(owner.owner.userName) ? 10 : 0;
		return user1.getName().compareToIgnoreCase(user2.getName())
				- (priority1 - priority2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareDallevelUsers((DallevelUser) o1, (DallevelUser) o2);
	}
}
