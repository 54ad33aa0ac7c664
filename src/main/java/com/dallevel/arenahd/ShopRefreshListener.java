/*
 * Click handler that only opens the activity's top-up gift dialog.
 */
package com.dallevel.arenahd;

import android.view.View;

class ShopRefreshListener implements View.OnClickListener {

	final ShopActivity activity;
	
	ShopRefreshListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		this.activity.showTopupGiftDialog();
	}
	
}
