/*
 * Per-row view references for the auction list, stored as each row's tag so that recycled rows
 * skip findViewById.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class AuctionViewHolder {
	ImageView icon;
	TextView nameView;
	TextView timeView;
	TextView priceView;
	TextView sellerView;
	final AuctionListAdapter adapter;
	
	AuctionViewHolder(AuctionListAdapter adapter) {
		this.adapter = adapter;
	}
}
