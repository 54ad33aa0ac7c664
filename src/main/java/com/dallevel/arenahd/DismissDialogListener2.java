/*
 * Closes the dialog it was built with whenever the bound view is clicked.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final AccountActivity activity;
    private final Dialog dialog;

    DismissDialogListener2(final AccountActivity accountActivity, Dialog targetDialog) {
        activity = accountActivity;
        dialog = targetDialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
