/*
 * Click listener that dismisses the dialog given at construction and does nothing else with the
 * click or the clicked view.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final BaseActivity activity;
    private final Dialog dialog;

    CancelClickListener2(BaseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
