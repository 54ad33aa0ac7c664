/*
 * Also clears currentDialog on dismiss, for dialogs that register this listener instead.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class StartDismissResetListener implements DialogInterface.OnDismissListener {

    final StartActivity activity;

    StartDismissResetListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.currentDialog = null;
    }

}
