/*
 * Opens the avatar of the tapped contest player. The attacker view picks the match's left player
 * and any other view picks the right one. Tapping the current player's own entry, matched by key,
 * does nothing.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.arenahd.model.Match;
import com.dallevel.arenahd.model.PlayerInfo;

class PlayerPickClickListener implements OnClickListener {
	final ContestActivity activity;
	private final Match match;

	PlayerPickClickListener(ContestActivity activity, Match match) {
		this.activity = activity;
		this.match = match;
	}

	@Override
	public void onClick(View v) {
		PlayerInfo pi;
		if (v.getId() == R.id.attacker) {
			pi = this.match.getLeft();
		} else {
			pi = this.match.getRight();
		}
		if (!pi.getKey3().equals(this.activity.gameService.getPlayer().getKeyName())) {
			this.activity.openAvatar(pi.getKey3());
		}
	}
}
