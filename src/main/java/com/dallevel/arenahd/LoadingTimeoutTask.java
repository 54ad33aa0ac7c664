/*
 * First loading timer: if the loading dialog is still showing it becomes cancelable, then the
 * stored loadingCallback runs if one is set.
 */
package com.dallevel.arenahd;

class LoadingTimeoutTask implements Runnable {
	final BaseActivity activity;

	LoadingTimeoutTask(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public void run() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.setCancelable(true);
		}
		if (activity.loadingCallback != null) {
			activity.loadingCallback.execute();
		}
	}
}
