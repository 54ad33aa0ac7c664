/*
 * Calls RotateView.stop when its dialog is dismissed by any path; paired with
 * StartRotateOnShowListener, it ends the rotation that began when the dialog was shown.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

final class StopRotateOnDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    StopRotateOnDismissListener(ViewGroupActivity activity, RotateView rotateView)
    {
        this.activity = activity;
        this.rotateView = rotateView;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        rotateView.stop();
    }

    final ViewGroupActivity activity;
    private final RotateView rotateView;
}
