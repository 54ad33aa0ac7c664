/*
 * Clears ViewGroupActivity.groupWallView whenever the dialog it listens to is dismissed, whether
 * by a button, the back key or a dismiss call.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

final class ClearTempOnDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ClearTempOnDismissListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.groupWallView = null;
    }

    final ViewGroupActivity activity;
}
