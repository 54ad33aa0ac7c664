/*
 * Click listener that dismisses the dialog passed at construction. Any OnDismissListener set on
 * that dialog, such as a clear-busy listener, then runs.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener6 implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final Dialog dialog;

    DismissDialogListener6(ViewGroupActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
