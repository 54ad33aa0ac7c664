/*
 * Skips the rest of a fight playback. Setting skipping stops taps from showing the panel, speed 0
 * silences playSound, the panel is removed from layout and the fight view is asked to stop.
 */
package com.dallevel.arenahd;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

	final AbstractFightActivity activity;

	SkipClickListener(AbstractFightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.skipping = true;
		activity.speed = 0;
		activity.panel.setVisibility(View.GONE);
		activity.fightView.requestStop();
	}
}
