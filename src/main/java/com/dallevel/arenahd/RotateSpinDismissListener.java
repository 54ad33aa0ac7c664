/*
 * Dismiss listener that stops the given RotateView, mirroring RotateSpinShowListener, which starts
 * it, so the animation follows the dialog's lifetime.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class RotateSpinDismissListener implements DialogInterface.OnDismissListener {
    final NavigationActivity activity;
    private final RotateView rotateView;

    RotateSpinDismissListener(NavigationActivity activity, RotateView rotateView) {
        this.activity = activity;
        this.rotateView = rotateView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        rotateView.stop();
    }
}
