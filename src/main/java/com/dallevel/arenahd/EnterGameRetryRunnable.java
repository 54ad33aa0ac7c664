package com.dallevel.arenahd;

class EnterGameRetryRunnable implements Runnable {
	final EnterGameActivity activity;

	EnterGameRetryRunnable(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loading = false;
		this.activity.loadingView.stopSpin();
		this.activity.mainLayout.setVisibility(0);
		this.activity.loadingLayout.setVisibility(4);
	}
}
