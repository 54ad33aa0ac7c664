/*
 * Orders avatar records by level, highest first, by subtracting the first record's level from the
 * second's; showGiftDialog uses it to sort friends.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.model.AvatarRecord;

import java.util.Comparator;

class FriendScoreComparator implements Comparator {
	FriendScoreComparator(ItemActionActivity tis) { this.tis = tis; }
	private final ItemActionActivity tis;

	public int compareScore(AvatarRecord r1, AvatarRecord r2) {
		return r2.getLevel()-r1.getLevel();
	}

	@Override
	public int compare(Object t1, Object t2) {
		return compareScore((AvatarRecord)t1, (AvatarRecord)t2);
	}
}
