/*
 * Shows a guild ranking table with rank number, name and movement since the last ranking. Rows
 * reuse a LeagueRankViewHolder stored in the view's tag, so child lookups happen once per inflated
 * row. Rows for the player's own group or main group are painted gray, and every other row gets
 * the league rank background color.
 */
package com.dallevel.arenahd;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.arenahd.model.RankedPlayer;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class LeagueRankAdapter extends BaseAdapter {
	
	final GuildLeagueActivity activity;
	private ArrayList items;
	
	public LeagueRankAdapter(GuildLeagueActivity activity, ArrayList items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	public RankedPlayer getRankAt(int position) {
		return (RankedPlayer)items.get(position);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getRankAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		// With no items there is nothing to bind, and the view passed in, possibly null, is
		// returned as it is.
		if (this.getCount() == 0) {
			return view;
		}
		RankedPlayer rank = (RankedPlayer)getItem(position);
		LeagueRankViewHolder holder = null;
		
		if (view == null) {
			view = View.inflate(this.activity, R.layout.league_rank_item, null);
			holder = new LeagueRankViewHolder(this, view);
			view.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
			View rankText = view.findViewById(R.id.league_rank_rank);
			ViewHelper.setFixedSize(rankText, 140, -2);
			ViewHelper.setRelativeMargins(rankText, 0, 0, BitmapCache.size20, 0);
			ViewHelper.setFixedSize(view.findViewById(R.id.league_rank_change), 140, -2);
		} else {
			holder = (LeagueRankViewHolder) view.getTag();
		}
		
		holder.rankText.setText(rank.getRank() + "");
		holder.nameText.setText(rank.getName());
		// A positive change means the guild moved up. Last rank 7 and current rank 4 give 3, shown
		// as a green ↑3; last rank 2 and current rank 5 give -3, shown as a red ↓3.
		int change = rank.getLastRank() - rank.getRank();
		// A last rank of 0 is treated as having no previous ranking and is shown as unchanged.
		if (rank.getLastRank() == 0) {
			holder.changeText.setTextColor(Color.WHITE);
			holder.changeText.setText("=");
		} else if (change == 0) {
			holder.changeText.setTextColor(Color.WHITE);
			holder.changeText.setText("=");
		} else if (change > 0) {
			holder.changeText.setTextColor(Color.GREEN);
			holder.changeText.setText("↑" + Math.abs(change));
		} else {
			holder.changeText.setTextColor(Color.RED);
			holder.changeText.setText("↓" + Math.abs(change));
		}
		// The default color is set first on every bind, so a recycled gray row loses its highlight
		// before the two checks below may gray it again.
		view.setBackgroundColor(this.activity.getResources().getColor(R.color.league_rank_bg));
		// highlight the player's own guilds
		if (null != this.activity.gameService.getPlayer().getGroup() && rank.getId().equals(this.activity.gameService.getPlayer().getGroup().getId())) {
			view.setBackgroundColor(Color.GRAY);
		}
		if (null != this.activity.gameService.getPlayer().getMainGroup() && rank.getId().equals(this.activity.gameService.getPlayer().getMainGroup().getId())) {
			view.setBackgroundColor(Color.GRAY);
		}
		return view;
	}

}
