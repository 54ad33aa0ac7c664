/*
 * When its dialog is dismissed, sets the activity's newsAdapter to null, so the activity stops
 * holding the adapter once the dialog closes.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearSecondaryDialogOnDismissListener implements DialogInterface.OnDismissListener {
    final ViewGroupActivity activity;

    ClearSecondaryDialogOnDismissListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.newsAdapter = null;
    }
}
