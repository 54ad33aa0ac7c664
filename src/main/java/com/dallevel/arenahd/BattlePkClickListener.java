/*
 * Holds one battle's id and both players. On a tap it calls the adapter's BattleListener with the
 * id, both names and the defender's id, reading the listener only at click time.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ArenaPlayer;

class BattlePkClickListener implements View.OnClickListener {

	final BattleAdapter adapter;
	private final long battleId;
	private final ArenaPlayer left;
	private final ArenaPlayer right;
	
	BattlePkClickListener(BattleAdapter adapter, long battleId, ArenaPlayer left, ArenaPlayer right) {
		this.adapter = adapter;
		this.battleId = battleId;
		this.left = left;
		this.right = right;
	}

	public void onClick(View v) {
		adapter.listener.onBattle(battleId, left.getName(), right.getName(), right.getId());
	}

}
