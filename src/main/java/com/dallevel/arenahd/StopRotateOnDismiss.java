/*
 * Dismiss listener that stops the RotateView when its dialog closes, pairing with
 * ShowRotateListener, which starts it; the crown animation is not touched here.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class StopRotateOnDismiss implements DialogInterface.OnDismissListener {
    final BaseActivity activity;
    private final RotateView rotateView;
    StopRotateOnDismiss(BaseActivity activity, RotateView rotateViewParam) {
        this.activity = activity;
        rotateView = rotateViewParam;
    }

    public void onDismiss(DialogInterface dialog) {
        rotateView.stop();
    }
}
