/*
 * Stops the given RotateView when its dialog is dismissed, the counterpart of
 * RotateViewShowListener2, which starts it on show.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class RotateViewDismissListener2 implements DialogInterface.OnDismissListener {
    final NavigationActivity activity;
    private final RotateView rotateView;

    RotateViewDismissListener2(NavigationActivity activity, RotateView rotateView) {
        this.activity = activity;
        this.rotateView = rotateView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        rotateView.stop();
    }
}
