/*
 * Click handler that calls the activity's queryItem with null.
 */
package com.dallevel.arenahd;

import android.view.View;

class ShopClearListener implements View.OnClickListener {

	final ShopActivity activity;
	
	ShopClearListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.queryItem(null);
	}
	
}
