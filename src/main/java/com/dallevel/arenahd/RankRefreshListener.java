/*
 * Forwards a click on its view to RankActivity.onSwipeUp.
 */
package com.dallevel.arenahd;

import android.view.View;

class RankRefreshListener implements View.OnClickListener {
	final RankActivity activity;

	RankRefreshListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSwipeUp();
	}
}
