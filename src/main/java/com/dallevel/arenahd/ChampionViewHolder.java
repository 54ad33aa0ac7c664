/*
 * Caches the four child views of one champion row, looked up once at inflation and reused by
 * ChampionListAdapter.getView.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class ChampionViewHolder {
	final ChampionListAdapter adapter;
	ImageView picture;
	TextView levelView;
	TextView contestIdView;
	TextView nameView;
	
	ChampionViewHolder(ChampionListAdapter adapter) {
		this.adapter = adapter;
	}
}
