/*
 * Backs the shop's auction grid with a list of Team entries, building each row from auction_item
 * and recording one TextValueBinder per bound row in the activity's auctionEntries list. setItems
 * replaces the entries and empties those binders, then the overridden notifyDataSetChanged sets
 * the activity's loading flag, shows or hides the empty-state text and restores the grid's
 * selection from selectedIndex2. The adapter and ShopActivity share that state through the
 * activity's fields, so both sides read and write the same values.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;

class AuctionListAdapter extends BaseAdapter {
	
	private ArrayList items = new ArrayList();
	final ShopActivity activity;

	AuctionListAdapter(ShopActivity activity) {
		this.activity = activity;
	}

	private void addItem(Team payload) {
		this.items.add(payload);
	}
	
	/**
	 * An index at or past the end returns null instead of throwing.
	 */
	public Team getAuction(int index) {
		return (index < this.items.size()) ? (Team) this.items.get(index) : null;
	}
	
	public void clear() {
		this.items.clear();
	}
	
	public void setItems(ArrayList payload) {
		// Loading is cleared here and then set again by notifyDataSetChanged below, depending on
		// whether the new list is empty.
		this.activity.loading = false;
		// Every binder belongs to a row of the old list, so they are dropped before the rows are
		// rebuilt; getView adds new ones as rows are bound again.
		this.activity.auctionEntries.clear();
		this.items.clear();
		Iterator iterator = payload.iterator();
		while (iterator.hasNext()) {
			Team entry = (Team) iterator.next();
			this.addItem(entry);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return getAuction(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		Team entry = getAuction(position);
		AuctionViewHolder holder = null;
		if (view == null) {
			// A row is inflated only when no recycled view is passed in; the icon_40_40 sprite
			// cell never changes, so it is set once here rather than on each bind.
			view = (RelativeLayout) RelativeLayout.inflate(this.activity, R.layout.auction_item, null);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
			((ImageView) view.findViewById(R.id.auction_icon_gold)).setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
			holder = new AuctionViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.auction_icon);
			holder.nameView = (TextView) view.findViewById(R.id.auction_name);
			holder.timeView = (TextView) view.findViewById(R.id.auction_time);
			holder.priceView = (TextView) view.findViewById(R.id.auction_price);
			holder.sellerView = (TextView) view.findViewById(R.id.auction_seller_name);
			view.setTag(holder);
		} else {
			holder = (AuctionViewHolder) view.getTag();
		}
		Bitmap icon = BitmapCache.loadUiBitmap(entry.getTargetIcon());
		holder.icon.setImageBitmap(icon);
		holder.nameView.setText(entry.getTargetName());
		// remaining time relative to the server clock
		long time = entry.getTimestamp() - this.activity.gameService.getServerTime();
		// Example: a timestamp of 5000 and a server time of 2000 pass 3000 to formatDuration.
		holder.timeView.setText(this.activity.formatDuration(time));
		// Every bind adds a binder; a recycled view's previous binder, kept in its time view's tag,
		// is removed first. The list is emptied in setItems.
		Object oldBinder = holder.timeView.getTag();
		if (oldBinder != null) {
			this.activity.auctionEntries.remove(oldBinder);
		}
		// The binder gets the absolute timestamp, not the remaining time computed above.
		TextValueBinder binder = new TextValueBinder(this.activity, holder.timeView, entry.getTimestamp());
		holder.timeView.setTag(binder);
		this.activity.auctionEntries.add(binder);
		holder.priceView.setText(String.valueOf(entry.getPrice()));
		holder.sellerView.setText(entry.getName());
		return view;
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// An empty list resets selectedIndex2 to -1 and shows the no-auction message.
		if (getCount() == 0) {
			this.activity.loading = false;
			this.activity.selectedIndex2 = -1;
			this.activity.noGoodsText.setText(this.activity.getString(R.string.txt_msg_no_auction));
			this.activity.noGoodsText.setVisibility(View.VISIBLE);
		} else {
			this.activity.loading = true;
			this.activity.noGoodsText.setVisibility(View.INVISIBLE);
		}
		// Restores the scroll position that ShopItemClickListener saved, or -1 once the list is
		// empty.
		this.activity.goodsGrid.setSelection(this.activity.selectedIndex2);
	}

}
