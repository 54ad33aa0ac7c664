/*
 * Orders records by getQuality descending, since compareLevel returns the second quality minus the
 * first: 30 against 12 gives 12 - 30 = -18, so 30 sorts first. Non-Product elements throw
 * ClassCastException.
 */
package com.dallevel.arenahd;

import java.util.Comparator;

class LevelComparator implements Comparator{
	final FriendListAdapter adapter;
	LevelComparator(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
	public int compareLevel(com.dallevel.arenahd.model.Product product, com.dallevel.arenahd.model.Product product2)
	{	
		return product2.getQuality() - product.getQuality();
	}
	
	@Override
	public int compare(Object object1, Object object2) {
		
	    	return compareLevel((com.dallevel.arenahd.model.Product)object1, (com.dallevel.arenahd.model.Product)object2);
	}
}
