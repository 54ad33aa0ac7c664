/*
 * When its dialog is dismissed, sets the activity's groupMsgView to null, so code that checks that
 * field sees the dialog as gone.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearDialogRefOnDismissListener implements DialogInterface.OnDismissListener {
    final ViewGroupActivity activity;

    ClearDialogRefOnDismissListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.groupMsgView = null;
    }
}
