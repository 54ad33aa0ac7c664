/*
 * Orders Integer values in ascending order. GameConfig.loadLevels uses it to sort its level
 * numbers before getNextLevel scans them.
 */
package com.dallevel.arenahd.model;

import java.util.Comparator;

class LevelComparator implements Comparator{

	final GameConfig bcv;
	LevelComparator(GameConfig bcv){
		this.bcv = bcv;
	}
	
	public int compareByValue(Integer lhs, Integer rhs) {
		return lhs - rhs;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByValue((Integer)lhs, (Integer)rhs);
	}
	
}
