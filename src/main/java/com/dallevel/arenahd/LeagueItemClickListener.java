/*
 * Reports a tap on a league row to the adapter's ValueListener, passing the row item's key and the
 * list position captured at bind time.
 */
package com.dallevel.arenahd;

import android.view.View;

class LeagueItemClickListener implements View.OnClickListener {

	final LeagueAdapter adapter;
	private final String itemId;
	private final int position;

	LeagueItemClickListener(LeagueAdapter adapter, String itemId, int position) {
		this.adapter = adapter;
		this.itemId = itemId;
		this.position = position;
	}

	public void onClick(View v) {
		adapter.listener.onValue(itemId, position);
	}

}
