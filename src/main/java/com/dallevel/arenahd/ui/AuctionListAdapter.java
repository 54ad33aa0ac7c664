/*
 * Feeds a ListView with auction entries held as Team objects, one row per entry. getView fills
 * each row and registers its countdown TextView in the owner's endTimes map, which setItems clears
 * whenever the list is replaced. refreshSelectedPrice finds the row at the owner's selectedIndex
 * in the latest auction data by key, copies the fresh values into that row and reopens the auction
 * dialog for it.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

class AuctionListAdapter extends BaseAdapter {
	private ArrayList items;
	final GuildAuctionView owner;

	AuctionListAdapter(GuildAuctionView guildauctionview) {
		super();
		items = new ArrayList();
		owner = guildauctionview;
	}

	public Team getAuction(int i) {
		Team team;
		// Indices at or past the end give null, which getItemId turns into id 0.
		if (i < items.size()) {
			team = (Team) items.get(i);
		} else {
			team = null;
		}
		return team;
	}

	public void refreshSelectedPrice() {
		// Does nothing unless the owner's selectedIndex points at an existing row.
		if (owner.selectedIndex >= 0 && owner.selectedIndex < items.size()) {
			String s = ((Team) items.get(owner.selectedIndex)).getKey();
			ArrayList arraylist = owner.dataManager.getAuctionData().getMembers();
			Team team = null;
			// Linear search for the first member whose key equals the selected row's key.
			for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
				Team team1 = (Team) iterator.next();
				if (!s.equals(team1.getKey())) {
					continue;
				}

				team = team1;
				break;
			}

			Object obj = team;
			Team team2 = (Team) items.get(owner.selectedIndex);
			// Updates the existing list object in place rather than replacing it, so the adapter
			// keeps the same entry and redraws it after notifyDataSetChanged.
			team2.copyFrom(((Team) (obj)));
			owner.auctionAdapter.notifyDataSetChanged();
			owner.activity.showAuctionDialog((Team) items
					.get(owner.selectedIndex), false);
		}
	}

	public void setItems(ArrayList list) {
		// Without this, views registered for the old list would keep being counted down with the
		// old end times.
		owner.endTimes.clear();
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		if (list == null) {
			list = new ArrayList();
		}
		items = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return getAuction(i);
	}

	public long getItemId(int i) {
		long l;
		if (getAuction(i) == null) {
			l = 0L;
		} else {
			l = getAuction(i).getId();
		}
		return l;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		AuctionViewHolder holder = null;
		Team team = getAuction(i);
		// A null view or a recycled plain TextView gets a fresh auction_item layout; any other
		// recycled view already carries an AuctionViewHolder tag.
		if (view == null || (view instanceof TextView)) {
			view = View.inflate(owner.activity, R.layout.auction_item, null);
			// -1 is MATCH_PARENT for both width and height.
			view.setLayoutParams(new AbsListView.LayoutParams(
					-1, -1));
			((ImageView) view.findViewById(R.id.auction_icon_gold))
					.setImageBitmap(BitmapCache.loadSpriteCell(
							R.drawable.icon_40_40, 4));
			holder = new AuctionViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.auction_icon);
			holder.nameView = (TextView) view.findViewById(R.id.auction_name);
			holder.timeView = (TextView) view.findViewById(R.id.auction_time);
			holder.priceView = (TextView) view.findViewById(R.id.auction_price);
			holder.sellerView = (TextView) view
					.findViewById(R.id.auction_seller_name);
			holder.rankView = (TextView) view.findViewById(R.id.lowest_rank);
			holder.rankTextView = (TextView) view
					.findViewById(R.id.lowest_rank_txt);

			ViewHelper.setRelativeMargins(holder.iconView, BitmapCache.size20, 0, 0, 0);
			ViewHelper.setRelativeMargins(holder.nameView, 0, BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_auction_price), BitmapCache.size10, BitmapCache.size10, 0, BitmapCache.size10);
			ViewHelper.setRelativeMargins(holder.priceView, BitmapCache.size10, 0, 0, 0);
			ViewHelper.setRelativeMargins(holder.rankTextView, 0, BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(holder.rankView, 0, BitmapCache.size10, 0, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.auction), BitmapCache.size40, BitmapCache.size10, BitmapCache.size20, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.auction_seller_name_txt), 0, 0, BitmapCache.size10 ,0 );
			view.setTag(holder);
		} else {
			holder = (AuctionViewHolder) view.getTag();
		}
		Bitmap bitmap = BitmapCache.loadUiBitmap(team.getTargetIcon());
		holder.iconView.setImageBitmap(bitmap);
		holder.nameView.setText(team.getTargetName());
		long l = team.getTimestamp() - owner.dataManager.getServerTime();
		holder.timeView.setText(owner.formatCountdown(l));
		// Keyed by the TextView, so a recycled row overwrites its earlier entry and only the team
		// it now shows is counted down.
		owner.endTimes.put(holder.timeView, team.getTimestamp());
		holder.priceView.setText(String.valueOf(team.getPrice()));
		holder.sellerView.setText(team.getName());
		holder.rankView.setVisibility(View.GONE);
		holder.rankTextView.setVisibility(View.GONE);
		return view;
	}
}
