/*
 * Clears the avatar screen's references to its info dialog and view when that dialog is dismissed,
 * so the activity no longer holds either.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class AvatarDialogDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    AvatarDialogDismissListener(ViewAvatarActivity viewAvatarActivity)
    {
        activity = viewAvatarActivity;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.infoDialog = null;
        activity.infoView = null;
    }

    final ViewAvatarActivity activity;
}
