/*
 * Sets ViewGroupActivity.restarted back to false on dismissal, which lets OnceRunClickListener
 * open the search dialog again on its next click.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

final class ResetFlagOnDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    ResetFlagOnDismissListener(ViewGroupActivity activity)
    {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface)
    {
        activity.restarted = false;
    }

    final ViewGroupActivity activity;
}
