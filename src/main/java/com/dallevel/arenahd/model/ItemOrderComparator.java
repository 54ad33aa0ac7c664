/*
 * Orders Requirement objects by ascending count; PlayerProfile.setItems uses it to sort the item
 * list.
 */
package com.dallevel.arenahd.model;

import java.util.Comparator;

class ItemOrderComparator implements Comparator {
	final PlayerProfile owner;

	ItemOrderComparator(PlayerProfile profile) {
		this.owner = profile;
	}

	/**
	 * Negative when item1 has the smaller count, e.g. counts 3 and 7 give -4, so item1 sorts
	 * first.
	 */
	public int compareItems(Requirement item1, Requirement item2) {
		return item1.getCount() - item2.getCount();
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// Arguments of any other type throw ClassCastException.
		return compareItems((Requirement) arg0, (Requirement) arg1);
	}
}
