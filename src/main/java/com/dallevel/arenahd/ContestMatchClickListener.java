/*
 * On click, dismisses the activity's dialog, then calls fightOrLoad with the match time, both
 * player names, the right player's key and the constant 2.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.arenahd.model.Match;

class ContestMatchClickListener implements OnClickListener {
	final ContestActivity activity;
	private final Match match;

	ContestMatchClickListener(ContestActivity activity, Match match) {
		this.activity = activity;
		this.match = match;
	}

	@Override
	public void onClick(View v) {
		this.activity.dialog.dismiss();
		this.activity.fightOrLoad(this.match.getTime(), this.match.getLeft().getName(),
				this.match.getRight().getName(), this.match.getRight().getKey3(), 2);
	}
}
