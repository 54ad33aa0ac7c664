/*
 * Orders pets so enabled ones come first and, within the same enabled state, the larger numeric
 * icon name comes first.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.StatCalculator;

import java.util.Comparator;

class PetComparator implements Comparator {

	final PetAdapter adapter;

	PetComparator(PetAdapter adapter) {
		this.adapter = adapter;
	}

	public int comparePets(StatCalculator p1, StatCalculator p2) {
		int a = p1.isEnabled() ? 1 : 0;
		int b = p2.isEnabled() ? 1 : 0;
		if (a == b) {
			a = Integer.parseInt(p1.getIconName());
			b = Integer.parseInt(p2.getIconName());
			// Example: icon names "12" and "7" give -(12 - 7) = -5, so the pet with 12 sorts
			// first.
			return -(a - b);
		}
		return b - a;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return comparePets((StatCalculator) o1, (StatCalculator) o2);
	}

}
