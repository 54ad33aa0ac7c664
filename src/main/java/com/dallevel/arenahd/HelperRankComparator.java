/*
 * Comparator over AvatarRecords that orders them by quality, highest first.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.AvatarRecord;

import java.util.Comparator;

class HelperRankComparator implements Comparator {

	final RegionActivity activity;
	
	HelperRankComparator(RegionActivity activity) {
		this.activity = activity;
	}
	
	public int compareByRank(AvatarRecord p1, AvatarRecord p2) {
		// The operands are reversed for a descending order: qualities 5 and 3 give -2, so the
		// quality-5 record sorts first.
		return (p2.getQuality() - p1.getQuality());
	}
	
	public int compare(Object obj1, Object obj2) {
		return this.compareByRank((AvatarRecord) obj1, (AvatarRecord) obj2);
	}
	
}
