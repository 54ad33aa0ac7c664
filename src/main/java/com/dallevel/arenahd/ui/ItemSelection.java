/*
 * Pairs an item with a selected flag; both are public and mutable.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.Player3;

public class ItemSelection {
	public Player3 item;
	public boolean selected;

	ItemSelection(Player3 itemInfo, boolean selected) {
		this.item = itemInfo;
		this.selected = selected;
	}
}
