/*
 * Orders Renderable items by getCurrentValue, highest first, so that sorting a list gives
 * descending order.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.decode.Renderable;

import java.util.Comparator;

class BattleRecordScoreComparator implements Comparator {
	final FightingActivity activity;

	BattleRecordScoreComparator(FightingActivity activity) {
		this.activity = activity;
	}

	public int compareDescending(Renderable r1, Renderable r2) {
		// compareDescending(r1=5, r2=9) returns 9-5=4, which is positive, so r2 is placed before
		// r1.
		return r2.getCurrentValue() - r1.getCurrentValue();
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDescending((Renderable) lhs, (Renderable) rhs);
	}
}
