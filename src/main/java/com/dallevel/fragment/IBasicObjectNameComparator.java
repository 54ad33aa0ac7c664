/*
 * Orders IBasicObject items by display name ignoring case; the adapter sorts its pending-request
 * users and blacklist with it.
 */
package com.dallevel.fragment;

import com.dallevel.data.IBasicObject;

import java.util.Comparator;

class IBasicObjectNameComparator implements Comparator {
	final RelationListAdapter owner;

	IBasicObjectNameComparator(RelationListAdapter owner) {
		this.owner = owner;
	}

	public int compareByName(IBasicObject obj1, IBasicObject obj2) {
		return obj1.getDisplayName().compareToIgnoreCase(obj2.getDisplayName());
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Raw Comparator: any element that is not an IBasicObject throws ClassCastException.
		return compareByName((IBasicObject) o1, (IBasicObject) o2);
	}
}
