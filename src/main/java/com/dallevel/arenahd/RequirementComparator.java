/*
 * Sorts requirements by a map from id to priority, highest first. Ids missing from the map count
 * as 0, and equal priorities fall back to ascending id.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.Requirement;

import java.util.Comparator;
import java.util.HashMap;

class RequirementComparator implements Comparator {

	final UpgradeRequirementAdapter adapter;
	private final HashMap priorities;

	RequirementComparator(UpgradeRequirementAdapter r, HashMap v) {
		adapter = r;
		priorities = v;
	}

	public int compareRequirements(Requirement lhs, Requirement rhs) {
		int l = priorities.containsKey(Integer.valueOf(lhs.getId())) ? ((Integer) priorities
				.get(Integer.valueOf(lhs.getId()))).intValue()
				: 0;
		int r = priorities.containsKey(Integer.valueOf(rhs.getId())) ? ((Integer) priorities
				.get(Integer.valueOf(rhs.getId()))).intValue()
				: 0;
		// r - l puts the larger priority first; for example, ids 13 (1000) and 12 (999) give 999 -
		// 1000 = -1, so 13 comes first.
		int i = r - l;
		if (i == 0) {
			i = lhs.getId() - rhs.getId();
		}
		return i;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareRequirements((Requirement) lhs, (Requirement) rhs);
	}
}
