/*
 * Clears the kingdom activity's championsLoading flag whenever the dialog it is attached to is
 * dismissed, however the dismissal happens.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class KingdomDismissListener implements DialogInterface.OnDismissListener {
	
	final KingdomActivity activity;
	
	KingdomDismissListener(KingdomActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface arg0) {
		activity.championsLoading = false;
	}

}
