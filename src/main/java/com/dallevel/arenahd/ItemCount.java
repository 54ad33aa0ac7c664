/*
 * Pairs a sprite cell index for an icon with the count shown beside it.
 */
package com.dallevel.arenahd;

class ItemCount {

	int iconId;
	int count;

	public ItemCount(int iconId, int count) {
		this.iconId = iconId;
		this.count = count;
	}
}
