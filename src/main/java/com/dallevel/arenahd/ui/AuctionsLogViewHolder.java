/*
 * Per-row holder for the auction log, caching the row's text view and its owning adapter.
 */
package com.dallevel.arenahd.ui;

import android.widget.TextView;

class AuctionsLogViewHolder {
	TextView text;
	final AuctionsLogAdapter adapter;

	AuctionsLogViewHolder(AuctionsLogAdapter auctionsLogAdapter) {
		adapter = auctionsLogAdapter;
	}

}
