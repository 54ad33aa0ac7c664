/*
 * Click listener for a dialog button that clears the activity's restarted flag before dismissing
 * the given dialog, so guarded actions can start again.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class CancelAndClearBusyListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final Dialog dialog;

    CancelAndClearBusyListener(ViewGroupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.restarted = false;
        this.dialog.dismiss();
    }
}
