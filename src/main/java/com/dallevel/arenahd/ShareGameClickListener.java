/*
 * On click, passes the icon URL of the game given at construction to AccountPrefs.openAppOrMarket,
 * with the activity as context.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.data.Identifiable;
import com.dallevel.tools.AccountPrefs;

class ShareGameClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	ShareGameClickListener(GameLuncherActivity activity, Identifiable game) {
		this.activity = activity;
		this.game = game;
	}
	
	private final Identifiable game;

	@Override
	public void onClick(View v) {
		AccountPrefs.openAppOrMarket(activity, game.getIconUrl());
	}
	
}
