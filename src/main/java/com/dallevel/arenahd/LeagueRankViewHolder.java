/*
 * Looks up the rank, name and change text views of one ranking row once and stores itself as that
 * row's tag, where LeagueRankAdapter retrieves it on reuse.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

class LeagueRankViewHolder {

	final LeagueRankAdapter adapter;

	TextView rankText;
	TextView nameText;
	TextView changeText;
	
	LeagueRankViewHolder(LeagueRankAdapter adapter, View view) {
		this.adapter = adapter;
		rankText = (TextView) view.findViewById(R.id.league_rank_rank);
		nameText = (TextView) view.findViewById(R.id.league_rank_name);
		changeText = (TextView) view.findViewById(R.id.league_rank_change);
		view.setTag(this);
	}
	
}
