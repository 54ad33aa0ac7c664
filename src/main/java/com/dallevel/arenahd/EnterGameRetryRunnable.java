/*
 * Ends the loading state of the enter-game screen: clears the loading flag, stops the spinner, and
 * shows the main layout in place of the loading layout.
 */
package com.dallevel.arenahd;

import android.view.View;

class EnterGameRetryRunnable implements Runnable {
	final EnterGameActivity activity;

	EnterGameRetryRunnable(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.loading = false;
		this.activity.loadingView.stopSpin();
		this.activity.mainLayout.setVisibility(View.VISIBLE);
		this.activity.loadingLayout.setVisibility(View.INVISIBLE);
	}
}
