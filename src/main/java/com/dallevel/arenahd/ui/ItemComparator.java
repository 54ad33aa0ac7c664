/*
 * Orders MailMessage entries for GameListAdapter by descending getDate value.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.MailMessage;

import java.util.Comparator;

class ItemComparator implements Comparator {
	final GameListAdapter adapter;

	ItemComparator(GameListAdapter gaListAdapter) {
		adapter = gaListAdapter;
	}

	// newest first
	public int compareItems(MailMessage item1, MailMessage item2) {
		if (item1.getDate() == item2.getDate()) {
			return 0;
		}
		// Example: for dates 5 and 9 this returns 1, so the entry dated 9 sorts before the one
		// dated 5.
		return item1.getDate() < item2.getDate() ? 1 : -1;
	}

	public int compare(Object x0, Object x1) {
		return compareItems((MailMessage) x0, (MailMessage) x1);
	}
}
