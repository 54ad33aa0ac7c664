/*
 * Clears ViewGroupActivity.groupSearchView and then dismisses the given dialog, so the field is
 * already null by the time the dismissal runs.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class ClearPendingDialogClickListener
    implements android.view.View.OnClickListener
{

    ClearPendingDialogClickListener(ViewGroupActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        activity.groupSearchView = null;
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final Dialog dialog;
}
