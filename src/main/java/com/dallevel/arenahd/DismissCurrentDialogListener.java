/*
 * Dismisses the activity's current upgrade dialog on click, and does nothing when upgradeDialog is
 * null.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissCurrentDialogListener implements View.OnClickListener {
	final GroupMineActivity activity;
	
	DismissCurrentDialogListener(GroupMineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.upgradeDialog != null)
			activity.upgradeDialog.dismiss();
	}
}
