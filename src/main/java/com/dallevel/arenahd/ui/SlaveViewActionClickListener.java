/*
 * Click handler that closes the slave view's open dialog, if any, and passes the slave to the
 * activity for selection.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class SlaveViewActionClickListener implements View.OnClickListener {
	final SlaveView slaveView;

	SlaveViewActionClickListener(SlaveView slaveView) {
		this.slaveView = slaveView;
	}

	@Override
	public void onClick(View v) {
		if (slaveView.dialog != null)
			slaveView.dialog.dismiss();
		slaveView.activity.selectSlave(slaveView.slave);
	}

}
