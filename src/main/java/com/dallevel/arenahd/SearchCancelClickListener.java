/*
 * Closes the given dialog on click and changes nothing else; the activity reference is stored but
 * never read.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class SearchCancelClickListener
    implements android.view.View.OnClickListener
{

    SearchCancelClickListener(ViewGroupActivity activity, Dialog dialog)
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
