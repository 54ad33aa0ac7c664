/*
 * Calls RotateView.start when the dialog is shown; when StopRotateOnDismissListener is on the same
 * dialog, start and stop bracket the time the dialog is visible.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

final class StartRotateOnShowListener
    implements android.content.DialogInterface.OnShowListener
{

    StartRotateOnShowListener(ViewGroupActivity activity, RotateView rotateView)
    {
        this.activity = activity;
        this.rotateView = rotateView;
    }

    public void onShow(DialogInterface dialogInterface)
    {
        rotateView.start();
    }

    final ViewGroupActivity activity;
    private final RotateView rotateView;
}
