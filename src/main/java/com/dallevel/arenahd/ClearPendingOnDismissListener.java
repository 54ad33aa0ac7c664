/*
 * Clears ViewGroupActivity.crownFuseDialog whenever the dialog this listener is attached to is
 * dismissed, however the dismissal was triggered.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

final class ClearPendingOnDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ClearPendingOnDismissListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.crownFuseDialog = null;
    }

    final ViewGroupActivity activity;
}
