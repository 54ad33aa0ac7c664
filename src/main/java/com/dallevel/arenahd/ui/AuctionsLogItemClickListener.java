/*
 * Item click listener for the auctions log list; it holds its AuctionsLogInfo owner, and clicking
 * a row does nothing.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.AdapterView;

class AuctionsLogItemClickListener implements AdapterView.OnItemClickListener {
	final AuctionsLogInfo auctionsLogInfo;

	AuctionsLogItemClickListener(AuctionsLogInfo auctionsLogInfo) {
		this.auctionsLogInfo = auctionsLogInfo;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

}
