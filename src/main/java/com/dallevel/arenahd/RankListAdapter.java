/*
 * Supplies rows for the league ranking list from a list of RankedPlayer entries. One trailing
 * "more" row is added when the game service reports a further page. setEntries replaces the list,
 * recomputes that flag and refreshes the view. Each player row shows rank, name, a crown and a
 * movement marker computed from the last and current rank. RankItemClickListener relies on
 * getEntry returning null for the trailing row.
 */
package com.dallevel.arenahd;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.RankedPlayer;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class RankListAdapter extends BaseAdapter {
	final RankActivity activity;
	private ArrayList entries = new ArrayList();
	/**
	 * Decides whether getCount adds the extra row, and is updated only in setEntries.
	 */
	private boolean hasMore;

	RankListAdapter(RankActivity activity) {
		this.activity = activity;
	}

	public RankedPlayer getEntry(int position) {
		// Positions at or past the entry count, such as the trailing row, give null.
		return position < entries.size() ? (RankedPlayer) entries
				.get(position) : null;
	}

	public void setEntries(ArrayList entries) {
		// A null list is replaced by an empty one, so getCount never dereferences null.
		this.entries = entries == null ? new ArrayList() : entries;
		hasMore = activity.gameService.getRankPage(1, 40) != null;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entries.size() + (hasMore ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Static styling and the crown image are applied once, when a row is inflated, and
		// recycled rows keep them.
		if (convertView == null) {
			View layout = View.inflate(activity,
					R.layout.rank_item, null);
			ViewHelper.setBackgroundImage((View) layout.findViewById(R.id.bg),
					R.drawable.bg_top_user_list_other);
			ImageView crownIcon = (ImageView) layout.findViewById(R.id.icon_crown);
			ViewHelper.setFixedSize(crownIcon, 40, 40);
			crownIcon.setImageBitmap(BitmapCache.loadUiBitmap(DataCache
					.getInstance().getConsumable(44).getMiniImagePath()));
			ViewHelper.setRelativeMargins(layout.findViewById(R.id.value), BitmapCache.size20, 0, 0, 0);
			layout.setPadding(BitmapCache.size40, 0, BitmapCache.size40, 0);
			layout.findViewById(R.id.lv).setVisibility(View.GONE);
			ViewHelper.setFixedSize(layout.findViewById(R.id.id), 100, -2);
			convertView = layout;
		}
		RankedPlayer player = getEntry(position);
		TextView rankView = (TextView) convertView.findViewById(R.id.id);
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		TextView valueView = (TextView) convertView.findViewById(R.id.value);
		View moreView = convertView.findViewById(R.id.more);
		// Because rows are recycled, both branches set every visibility, so a row reused between
		// the more row and a player row shows correctly.
		if (hasMore && position == entries.size()) {
			rankView.setVisibility(View.GONE);
			nameView.setVisibility(View.GONE);
			valueView.setVisibility(View.GONE);
			moreView.setVisibility(View.VISIBLE);
			convertView.findViewById(R.id.icon_crown).setVisibility(
					View.GONE);
		} else {
			rankView.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.VISIBLE);
			valueView.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.GONE);
			rankView.setText(player.getRank() + "");
			nameView.setText(player.getName());
			nameView.setTextColor(player.isCrown() ? Color.RED : activity.getResources().getColor(R.color.color_2));
			convertView.findViewById(R.id.icon_crown).setVisibility(
					player.isCrown() ? View.VISIBLE : View.GONE);
			// A positive value means the player moved up. For example, last rank 10 and rank 7
			// give 3, shown green as ↑3; last rank 5 and rank 8 give -3, shown red as ↓3.
			int condition = player.getLastRank() - player.getRank();
			// A last rank of 0 shows "=", the same as an unchanged rank.
			if (player.getLastRank() == 0) {
				valueView.setTextColor(activity.getResources().getColor(R.color.color_2));
				valueView.setText("=");
			} else if (condition == 0) {
				valueView.setTextColor(activity.getResources().getColor(R.color.color_2));
				valueView.setText("=");
			} else if (condition > 0) {
				valueView.setTextColor(Color.GREEN);
				valueView.setText("\u2191" + Math.abs(condition));
			} else {
				valueView.setTextColor(Color.RED);
				valueView.setText("\u2193" + Math.abs(condition));
			}
		}
		return convertView;
	}
}
