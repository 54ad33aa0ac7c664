/*
 * Clears the activity's currentDialog when the dialog closes, so later null checks see no open
 * dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class StartDismissListener implements DialogInterface.OnDismissListener {

    final StartActivity activity;

    StartDismissListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        activity.currentDialog = null;
    }

}
