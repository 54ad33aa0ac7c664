/*
 * Show listener that starts the given RotateView when the dialog appears;
 * RotateSpinDismissListener stops it again on dismiss.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class RotateSpinShowListener implements DialogInterface.OnShowListener {
    final NavigationActivity activity;
    private final RotateView rotateView;

    RotateSpinShowListener(NavigationActivity activity, RotateView rotateView) {
        this.activity = activity;
        this.rotateView = rotateView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        rotateView.start();
    }
}
