/*
 * Forwards a tap on the attacker's portrait to the adapter's current BattleListener as a message
 * request carrying that player's id.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ArenaPlayer;

class BattleLeftClickListener implements View.OnClickListener {

	final BattleAdapter adapter;
	private final ArenaPlayer battle;
	
	BattleLeftClickListener(BattleAdapter adapter, ArenaPlayer battle) {
		this.adapter = adapter;
		this.battle = battle;
	}

	public void onClick(View v) {
		adapter.listener.onMessage(battle.getId());
	}

}
