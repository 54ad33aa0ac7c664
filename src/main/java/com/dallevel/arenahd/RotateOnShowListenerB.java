/*
 * Starts the held RotateView in onShow, after the dialog is displayed. The matching stop comes
 * from a dismiss or close listener on the same dialog.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class RotateOnShowListenerB implements DialogInterface.OnShowListener {
    final NavigationActivity outter;

    private final RotateView rotateView;

    RotateOnShowListenerB(NavigationActivity navigationActivity, RotateView rotateView) {
        outter = navigationActivity;
        this.rotateView = rotateView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        rotateView.start();
    }
};
