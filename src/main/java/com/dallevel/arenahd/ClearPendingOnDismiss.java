/*
 * Dismiss listener that sets the activity's restarted flag back to false whenever the dialog it is
 * attached to closes.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearPendingOnDismiss implements DialogInterface.OnDismissListener {
    final BaseActivity activity;
    ClearPendingOnDismiss(BaseActivity activity) {
        this.activity = activity;
    }
    public void onDismiss(DialogInterface dialog) {
        activity.restarted = false;
    }
}
