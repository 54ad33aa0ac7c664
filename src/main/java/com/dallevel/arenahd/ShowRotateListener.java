/*
 * Show listener that starts the RotateView and the GetCrownView animation once the dialog appears,
 * so neither runs before the dialog is shown; StopRotateOnDismiss stops the rotation again.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.GetCrownView;
import com.dallevel.arenahd.ui.RotateView;

class ShowRotateListener implements DialogInterface.OnShowListener {
    final BaseActivity activity;
    private final RotateView rotateView;
    private final GetCrownView crownView;
    ShowRotateListener(BaseActivity activity, RotateView rotateViewParam, GetCrownView crownViewParam) {
        this.activity = activity;
        rotateView = rotateViewParam;
        crownView = crownViewParam;
    }

    public void onShow(DialogInterface dialog) {
        rotateView.start();
        crownView.startAnimation();
    }
}
