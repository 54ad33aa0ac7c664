/*
 * Click handler that calls the activity's sendRebel with null and ignores the clicked view.
 */
package com.dallevel.arenahd;

import android.view.View;

class RegionClearListener implements View.OnClickListener {

	final RegionActivity activity;
	
	RegionClearListener(RegionActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.sendRebel(null);
	}
	
}
