/*
 * Dismisses the dialog given at construction when clicked; the group activity reference is stored
 * but not used.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class ViewGroupDialogCloseListener
    implements android.view.View.OnClickListener
{

    ViewGroupDialogCloseListener(ViewGroupActivity viewGroupActivity, Dialog dialog)
    {
        activity = viewGroupActivity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final ViewGroupActivity activity;
    private final Dialog dialog;
}
