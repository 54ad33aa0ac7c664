/*
 * Timer task that dismisses the dialog captured when it was scheduled; it runs on the Timer thread
 * and does not use owner.
 */
package com.dallevel.arenahd.ui;

import android.content.DialogInterface;

import java.util.TimerTask;

class DialogDismissTask extends TimerTask {
	final DialogAutoDismissListener owner;
	private final DialogInterface dialog;

	DialogDismissTask(DialogAutoDismissListener owner,
			DialogInterface dialogInterface) {
		this.owner = owner;
		dialog = dialogInterface;
	}

	public void run() {
		dialog.dismiss();
	}
}
