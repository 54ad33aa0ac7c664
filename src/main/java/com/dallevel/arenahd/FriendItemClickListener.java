/*
 * Passes a tapped row of the gift friend list to the adapter as its selected index, replacing the
 * row 0 that showGiftDialog preselects.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
	private final GiftFriendAdapter adapter;
	FriendItemClickListener(ItemActionActivity tis, GiftFriendAdapter adapter) { this.tis = tis; this.adapter = adapter; }
	private final ItemActionActivity tis;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.setSelectedIndex(position);
	}
}
