/*
 * Click handler that dismisses its dialog and then stops the given RotateView, so the animation
 * ends together with the dialog on this button.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.ui.RotateView;

class DismissAndRotateListener implements View.OnClickListener {
    final NavigationActivity activity;
    private final RotateView rotateView;
    private final Dialog dialog;

    DismissAndRotateListener(NavigationActivity activity, Dialog dialog, RotateView rotateView) {
        this.activity = activity;
        this.dialog = dialog;
        this.rotateView = rotateView;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        rotateView.stop();
    }
}
