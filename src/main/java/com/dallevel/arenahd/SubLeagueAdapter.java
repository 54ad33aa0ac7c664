/*
 * Lists the guilds of one sub league as rows showing position, name, wins and losses. Items are
 * ArenaPlayer objects supplied through setItems, which refreshes the list. Rows are laid out once
 * on inflation, and each bind looks up the text views again rather than caching them.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallevel.arenahd.model.ArenaPlayer;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class SubLeagueAdapter extends BaseAdapter {
	
	final GuildSubLeagueActivity activity;
	
	ArrayList items = new ArrayList();
	Context context;

	public SubLeagueAdapter(GuildSubLeagueActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	public ArenaPlayer getLeagueAt(int position) {
		// Returns null beyond the end of the list; getView relies on getCount to keep positions
		// inside it.
		return (position < items.size()) ? (ArenaPlayer)items.get(position) : null;
	}

	public void setItems(ArrayList items) {
		// A null list becomes an empty one, so the view shows no rows instead of failing.
		this.items = (null == items) ? new ArrayList() : items;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getLeagueAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(this.context, R.layout.subleague_item_guild, null);
			// Each row is given full width and a height of 60 converted by BitmapCache.toPixels.
			// AbsListView params are used because the row's parent is a list.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BitmapCache.toPixels(60)));
			View leagueRank = view.findViewById(R.id.subleague_league_rank);
			ViewHelper.setFixedSize(leagueRank, 100, -1);
			ViewHelper.setRelativeMargins(leagueRank, 0, 0, BitmapCache.size50, 0);
			leagueRank.setPadding(BitmapCache.size10, 0, 0, 0);
			ViewHelper.setFixedSize(view.findViewById(R.id.subleague_league_lose), 100, -1);
			ViewHelper.setFixedSize(view.findViewById(R.id.subleague_league_win), 100, -1);
			ViewHelper.setFixedSize(view.findViewById(R.id.subleague_league_level), 100, -1);
			ViewHelper.setFixedSize(view.findViewById(R.id.rl_sln), -1, 60);
		}

		ArenaPlayer league = getLeagueAt(position);

		TextView rankText = (TextView) view.findViewById(R.id.subleague_league_rank);
		TextView nameText = (TextView) view.findViewById(R.id.subleague_league_name);
		TextView winText = (TextView) view.findViewById(R.id.subleague_league_win);
		TextView loseText = (TextView) view.findViewById(R.id.subleague_league_lose);

		// The rank shown is the list position plus one, so the list order is the ranking, and
		// position 0 shows 1. The sum is computed before the empty string turns it into text.
		rankText.setText(position + 1 + "");
		nameText.setText(league.getName());
		winText.setText(league.getWins() + "");
		loseText.setText(league.getLoses() + "");
		
		return view;
	}

}
