/*
 * Dismiss listener that sets the activity's restarted flag back to false whenever its dialog
 * closes, however it closes, so guarded actions can run again.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class ClearBusyOnDismissListener2 implements DialogInterface.OnDismissListener {
    final ViewGroupActivity activity;

    ClearBusyOnDismissListener2(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.restarted = false;
    }
}
