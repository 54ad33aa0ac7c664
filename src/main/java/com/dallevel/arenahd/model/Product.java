/*
 * Keyed item contract adding tier, stackability, secondary key and quality.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.util.KeyedItem;

public interface Product extends KeyedItem {
	int getTier();
	boolean isStackable();
	String getKey2();
	int getQuality();
}
