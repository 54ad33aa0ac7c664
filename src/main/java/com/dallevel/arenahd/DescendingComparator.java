/*
 * Sorts purchase records newest first by reversing the order of their getDate values, for example
 * dates 5 and 9 put the 9 record first.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.PurchaseRecord;

import java.util.Comparator;

class DescendingComparator implements Comparator {
	final AccountActivity activity;

	DescendingComparator(AccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Larger getDate sorts first. Equal dates give 0.
	 */
	public int compareByCost(PurchaseRecord o1, PurchaseRecord o2) {
		return o2.getDate() > o1.getDate() ? 1 : (o2.getDate() < o1.getDate() ? -1 : 0);
	}

	public int compare(Object o1, Object o2) {
		// Casts raw elements, so a list holding anything other than PurchaseRecord throws
		// ClassCastException.
		return compareByCost((PurchaseRecord) o1, (PurchaseRecord) o2);
	}
}
