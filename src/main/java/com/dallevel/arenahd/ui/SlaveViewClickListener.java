/*
 * Click handler that opens the avatar screen for the slave's key name through the slave view's
 * activity.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class SlaveViewClickListener implements View.OnClickListener {
	final SlaveView slaveView;

	SlaveViewClickListener(SlaveView slaveView) {
		this.slaveView = slaveView;
	}

	@Override
	public void onClick(View v) {
		slaveView.activity.openAvatar(slaveView.slave.getKeyName());
	}

}
