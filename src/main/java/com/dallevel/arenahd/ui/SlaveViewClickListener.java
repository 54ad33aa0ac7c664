package com.dallevel.arenahd.ui;

import android.view.View;

class SlaveViewClickListener implements View.OnClickListener {
	final SlaveView slaveView;

	SlaveViewClickListener(SlaveView slaveView) {
		this.slaveView = slaveView;
	}

	@Override
	public void onClick(View v) {
		// Opens the detail for the slave's master name, not for the slave.
		slaveView.activity.openAvatar(slaveView.slave.getMasterKey());
	}

}
