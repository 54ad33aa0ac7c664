/*
 * Orders Player3 entries by ascending kill rank. RankList.update sorts its entries with it when
 * the kill flag is true.
 */
package com.dallevel.arenahd.model;

import java.util.Comparator;

class ValueComparator implements Comparator{

	final RankList bcv;
	ValueComparator(RankList bcv){
		this.bcv = bcv;
	}
	
	public int compareByKillRank(Player3 lhs, Player3 rhs) {
		return lhs.getKillRank() - rhs.getKillRank();
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByKillRank((Player3)lhs, (Player3)rhs);
	}

}
