/*
 * Reports a tap on one of my challenges to the adapter's callback, with the defender's player id
 * and false as the second argument.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.BattleRecord;

class ChallengeItemClickListener implements View.OnClickListener {
	final WarListAdapter adapter;
	private final BattleRecord challenge;
	
	ChallengeItemClickListener(WarListAdapter adapter, BattleRecord challenge) {
		this.adapter = adapter;
		this.challenge = challenge;
	}
	
	@Override
	public void onClick(View v) {
		adapter.clickListener.onNameChecked(challenge.getDefender().getPlayerId(), false);
	}
	
}
