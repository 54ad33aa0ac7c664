/*
 * Opens auction info for the tapped row, taking the log at that position from the activity's
 * auctionLogAdapter.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class ShopAuctionItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShopActivity activity;
	
	ShopAuctionItemClickListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.showAuctionInfo(this.activity.auctionLogAdapter.getLog(position));
	}

}
