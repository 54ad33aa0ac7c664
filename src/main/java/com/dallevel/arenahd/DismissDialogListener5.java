/*
 * Click handler that dismisses the dialog it was given; the activity field is kept but onClick
 * does not read it.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener5 implements View.OnClickListener {
    final NavigationActivity activity;
    private final Dialog dialog;

    DismissDialogListener5(NavigationActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
