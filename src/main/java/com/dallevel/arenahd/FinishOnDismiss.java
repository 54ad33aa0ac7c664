/*
 * Dismiss listener that finishes the activity as soon as its dialog closes, whatever caused the
 * dismissal.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class FinishOnDismiss implements DialogInterface.OnDismissListener {
    final BaseActivity activity;
    FinishOnDismiss(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
