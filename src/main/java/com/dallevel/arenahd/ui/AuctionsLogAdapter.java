/*
 * List adapter that shows auction bids in reverse order of its backing list, so display position 0
 * maps to the list's last element. Each row is one text line built from the bid's formatted time,
 * bidder name and price. setItems swaps the backing list and refreshes the attached list view.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.AuctionBid;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

class AuctionsLogAdapter extends BaseAdapter {
	final AuctionsLogInfo auctionsLogInfo;
	private Context context;
	/**
	 * Raw list of AuctionBid objects; getEntry and getEntryReversed cast on read.
	 */
	private ArrayList items = new ArrayList();

	public AuctionsLogAdapter(AuctionsLogInfo auctionsLogInfo, Context context) {
		this.auctionsLogInfo = auctionsLogInfo;
		this.context = context;
	}

	public AuctionBid getEntry(int position) {
		return (AuctionBid) items.get(position);
	}

	/**
	 * Keeps the passed list by reference, so later changes by the caller show after the next
	 * notify.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Mirrors the display position; e.g. with 5 items position 0 reads index 4 and position 4
	 * reads index 0.
	 */
	public AuctionBid getEntryReversed(int position) {
		return (AuctionBid) items.get(items.size() - position - 1);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntryReversed(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With an empty list the passed convertView, which can be null, is returned unchanged.
		if (getCount() != 0) {
			AuctionBid bid = getEntryReversed(position);
			AuctionsLogViewHolder holder;
			// Rows are inflated once and recycled; the holder kept in the tag avoids repeated
			// lookups, and the left margin is set only at inflation.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.aucs_log_info_item,
						null);
				holder = new AuctionsLogViewHolder(this);
				holder.text = (TextView) convertView
						.findViewById(R.id.aucs_info_item_txt);
				convertView.setTag(holder);
				ViewHelper.setRelativeMargins(holder.text,
						BitmapCache.size10, 0, 0, 0);
			} else {
				holder = (AuctionsLogViewHolder) convertView.getTag();
			}
			// A new formatter is built for every row, and it formats in the device's default time
			// zone.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String s = df.format(bid.getTime());
			holder.text.setText(context.getString(R.string.txt_auction_log_info,
					s, bid.getBidderName(), bid.getPrice()));
		}
		return convertView;
	}
}
