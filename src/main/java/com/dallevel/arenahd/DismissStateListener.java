/*
 * When the watched dialog is dismissed, it clears the activity's cooldownView, so no view from a
 * closed dialog stays referenced.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class DismissStateListener implements DialogInterface.OnDismissListener {
    final ItemActionActivity activity;

    DismissStateListener(final ItemActionActivity itemActionActivity) {
        activity = itemActionActivity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        activity.cooldownView = null;
    }
}
