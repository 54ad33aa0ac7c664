/*
 * When its dialog is dismissed, sets the activity's challengeDialog to null, so code that checks
 * that field sees no pending dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearPendingDialogListener implements DialogInterface.OnDismissListener {
    final ViewGroupActivity activity;

    ClearPendingDialogListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.challengeDialog = null;
    }
}
