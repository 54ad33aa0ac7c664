/*
 * Reports a tap on an incoming challenge row to the adapter's callback with the attacker's player
 * id and false.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.BattleRecord;

class OpponentClickListener implements View.OnClickListener{ 
	final WarListAdapter adapter;
	private final BattleRecord challenge;
	
	OpponentClickListener(WarListAdapter adapter, BattleRecord challenge) {
		this.adapter = adapter;
		this.challenge = challenge;
	}
	
	@Override
	public void onClick(View v) {
		adapter.clickListener.onNameChecked(challenge.getAttacker().getPlayerId(), false);
	}
	
}
