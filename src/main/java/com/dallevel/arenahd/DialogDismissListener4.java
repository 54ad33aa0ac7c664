/*
 * Clears the activity's upgradeDialog reference once that dialog is dismissed, so later null
 * checks see that no upgrade dialog is open.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class DialogDismissListener4 implements DialogInterface.OnDismissListener {
	final GroupMineActivity activity;
	
	DialogDismissListener4(GroupMineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.upgradeDialog = null;
	}
	
}
