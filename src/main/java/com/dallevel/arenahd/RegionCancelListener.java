/*
 * Click handler that only dismisses the dialog it holds; the stored activity is never read.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class RegionCancelListener implements View.OnClickListener {

	private final Dialog dialog;
	final RegionActivity activity;
	
	RegionCancelListener(RegionActivity activity,Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
