/*
 * Dismiss listener that sets the activity's termsDialog field to null once the dialog closes,
 * however that dismissal happened.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
    final BaseActivity activity;
    ClearDialogOnDismiss(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void onDismiss(DialogInterface dialog) {
        activity.termsDialog = null;
    }
}
