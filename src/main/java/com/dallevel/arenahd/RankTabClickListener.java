/*
 * Maps a tap on tabExp, tabLuck or tabGuild to onStep 0, 1 or 3; any other view it is attached to
 * goes to step 4.
 */
package com.dallevel.arenahd;

import android.view.View;

class RankTabClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankTabClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view.equals(activity.tabExp)) {
			activity.onStep(0);
		} else if (view.equals(activity.tabLuck)) {
			activity.onStep(1);
		} else if (view.equals(activity.tabGuild)) {
			activity.onStep(3);
		} else {
			activity.onStep(4);
		}
	}
}
