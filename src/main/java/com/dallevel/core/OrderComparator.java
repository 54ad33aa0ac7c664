/*
 * Sorts AppInfo objects in ascending order of their order field; the SocialManager passed in is
 * only stored.
 */
package com.dallevel.core;

import com.dallevel.data.AppInfo;

import java.util.Comparator;

class OrderComparator implements Comparator{
	
	final SocialManager socialManager;

	OrderComparator(SocialManager socialManager) {
		this.socialManager = socialManager;
	}

	public int compareOrder(AppInfo lhs, AppInfo rhs) {
		// For example, lhs.order 3 and rhs.order 5 give -2, so lhs sorts first.
		return lhs.order - rhs.order;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareOrder((AppInfo) lhs, (AppInfo) rhs);
	}
}
