/*
 * Click handler bound to one RankEntry2 row. It reaches the contest activity through the adapter
 * and passes the entry's getKey3 value to showMessage.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.arenahd.model.RankEntry2;

class ChampionClickListener implements OnClickListener {
	final ChampionListAdapter adapter;
	private final RankEntry2 champion;

	ChampionClickListener(ChampionListAdapter adapter, RankEntry2 champion) {
		this.adapter = adapter;
		this.champion = champion;
	}

	@Override
	public void onClick(View v) {
		this.adapter.activity.showMessage(this.champion.getKey3());
	}
}
