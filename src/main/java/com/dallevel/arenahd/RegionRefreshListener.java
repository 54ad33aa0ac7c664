/*
 * Click handler that simply runs the activity's onSwipeUp method.
 */
package com.dallevel.arenahd;

import android.view.View;

class RegionRefreshListener implements View.OnClickListener {

	final RegionActivity activity;
	
	RegionRefreshListener(RegionActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.onSwipeUp();
	}
}
