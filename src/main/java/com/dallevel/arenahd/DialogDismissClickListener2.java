/*
 * Closes the one dialog given at construction when its view is clicked, without reading any
 * activity state.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {

    final StartActivity activity;
    private final Dialog dialog;

    DialogDismissClickListener2(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }

}
