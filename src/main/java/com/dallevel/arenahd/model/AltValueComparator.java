/*
 * Orders Player3 entries by ascending point rank. RankList.update sorts its entries with it when
 * the kill flag is false.
 */
package com.dallevel.arenahd.model;

import java.util.Comparator;

class AltValueComparator implements Comparator {

	final RankList bcv;
	AltValueComparator(RankList bcv){
		this.bcv = bcv;
	}
	
	public int compareByPointRank(Player3 lhs, Player3 rhs) {
		return lhs.getPointRank() - rhs.getPointRank();
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByPointRank((Player3)lhs, (Player3)rhs);
	}

}
