/*
 * Closes the helper dialog and passes the selected helper's getKey3 value to the activity's
 * confirmHelper.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class RegionConfirmListener implements View.OnClickListener {

	private final Dialog dialog;
	private final HelperListAdapter helperAdapter;
	final RegionActivity activity;
	
	RegionConfirmListener(RegionActivity activity, Dialog dialog, HelperListAdapter adapter) {
		this.activity = activity;
		this.dialog = dialog;
		this.helperAdapter = adapter;
	}
	
	public void onClick(View v) {
		this.dialog.dismiss();
		// The selection is read at click time, so the last row tapped in the list is the one
		// confirmed.
		String key = this.helperAdapter.getSelected().getKey3();
		this.activity.confirmHelper(key);
	}
	
}
