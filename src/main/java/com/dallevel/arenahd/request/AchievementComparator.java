/*
 * Orders RankRequest objects by ascending id, casting the raw Object arguments of compare to
 * RankRequest first.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.RankRequest;

import java.util.Comparator;

class AchievementComparator implements Comparator {

	final DataCache cache;

	public int compareAchievements(RankRequest rankRequest,
			RankRequest rankRequest1) {
		// Negative when the first id is smaller, e.g. ids 3 and 7 give -4, so id 3 sorts first.
		return rankRequest.getId() - rankRequest1.getId();
	}

	AchievementComparator(DataCache dataCache) {
		super();
		cache = dataCache;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareAchievements((RankRequest) obj, (RankRequest) obj1);
	}
}
