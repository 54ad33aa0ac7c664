/*
 * When a queued dialog is dismissed, removes it from the activity's dialogQueue and then calls
 * showNextDialog, so queued dialogs appear one at a time.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.DialogInterface;

class DialogDismissRemover implements DialogInterface.OnDismissListener {
    final NavigationActivity outter;
	private final Dialog dialog;

	DialogDismissRemover(NavigationActivity navigationActivity, Dialog dialog) {
        outter = navigationActivity;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		outter.dialogQueue.remove(dialog);
		outter.showNextDialog();
	}
};
