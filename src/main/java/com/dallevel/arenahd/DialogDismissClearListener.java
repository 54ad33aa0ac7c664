/*
 * Whenever its dialog closes, by any route, sets EnterGameActivity.confirmDialog to null so later
 * checks on that field see no open dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

class DialogDismissClearListener implements OnDismissListener {
	final EnterGameActivity activity;

	DialogDismissClearListener(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.activity.confirmDialog = null;
	}
}
