/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class ShopCloseListener implements View.OnClickListener {
	
	private final Dialog dialog;
	final ShopActivity activity;
	
	ShopCloseListener(ShopActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
