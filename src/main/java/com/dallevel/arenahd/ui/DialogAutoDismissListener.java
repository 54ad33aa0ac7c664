/*
 * Closes a dialog two seconds after it appears by scheduling a DialogDismissTask on a new Timer,
 * whose background thread runs it.
 */
package com.dallevel.arenahd.ui;

import android.content.DialogInterface;

import java.util.Timer;

class DialogAutoDismissListener implements DialogInterface.OnShowListener {
	final DailyRewardDialog owner;

	DialogAutoDismissListener(DailyRewardDialog owner) {
		this.owner = owner;
	}

	public void onShow(DialogInterface dialogInterface) {
		new Timer().schedule(new DialogDismissTask(this, dialogInterface),
				2000L);
	}
}
