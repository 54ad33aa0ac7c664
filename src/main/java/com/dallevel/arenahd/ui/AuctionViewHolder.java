/*
 * Holds one auction row's child views; AuctionListAdapter stores it as the row tag so recycled
 * rows skip the lookups.
 */
package com.dallevel.arenahd.ui;

import android.widget.ImageView;
import android.widget.TextView;

class AuctionViewHolder {
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	TextView priceView;
	TextView sellerView;
	TextView rankView;
	TextView rankTextView;
	final AuctionListAdapter owner;

	AuctionViewHolder(AuctionListAdapter auctionlistadapter) {
		super();
		owner = auctionlistadapter;
	}
}
