/*
 * Only dismisses the given dialog on click; the stored activity is never used, so the button
 * closes the dialog without any other effect.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

final class DismissOnlyClickListener
    implements android.view.View.OnClickListener
{

    DismissOnlyClickListener(ViewGroupActivity activity, Dialog dialog)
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
