/*
 * Runnable that closes the activity's loading dialog if one exists and is showing, then calls
 * onDone on loadingCallback when that is set; the callback runs even if no dialog was showing.
 */
package com.dallevel.arenahd;

class DismissDialogRunnable implements Runnable {
    final BaseActivity activity;
    DismissDialogRunnable(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing())

            activity.loadingDialog.dismiss();
        if (activity.loadingCallback != null)
            activity.loadingCallback.onDone();
    }
}
