/*
 * Clears the slave view's dialog reference when that dialog closes, so the action listener's null
 * check then skips it.
 */
package com.dallevel.arenahd.ui;

import android.content.DialogInterface;

class SlaveViewDismissListener implements DialogInterface.OnDismissListener {
	final SlaveView slaveView;

	SlaveViewDismissListener(SlaveView slaveView) {
		this.slaveView = slaveView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		slaveView.dialog = null;
	}

}
