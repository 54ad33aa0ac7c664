/*
 * Dismisses the given dialog on click and does nothing else; the activity reference it keeps is
 * never read.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class EntryCancelClickListener
    implements android.view.View.OnClickListener
{

    EntryCancelClickListener(ViewGroupActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final Dialog dialog;
}
