/*
 * On click, dismisses the dialog and then stops the rotating view, both fixed at construction; the
 * activity reference is stored but unused here.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.ui.RotateView;

class AvatarRotateCloseListener
    implements android.view.View.OnClickListener
{

    AvatarRotateCloseListener(ViewAvatarActivity viewAvatarActivity, Dialog dialog, RotateView rotateView)
    {
        activity = viewAvatarActivity;
        this.dialog = dialog;
        this.rotateView = rotateView;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        rotateView.stop();
    }

    final ViewAvatarActivity activity;
    private final Dialog dialog;
    private final RotateView rotateView;
}
