/*
 * Starts the rotating view passed at construction when the dialog this listener is attached to is
 * shown. The activity reference is stored but never read by this class.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

class AvatarDialogShowListener
    implements android.content.DialogInterface.OnShowListener
{

    AvatarDialogShowListener(ViewAvatarActivity viewAvatarActivity, RotateView rotateView)
    {
        activity = viewAvatarActivity;
        this.rotateView = rotateView;
    }

    public void onShow(DialogInterface dialogInterface)
    {
        rotateView.start();
    }

    final ViewAvatarActivity activity;
    private final RotateView rotateView;
}
