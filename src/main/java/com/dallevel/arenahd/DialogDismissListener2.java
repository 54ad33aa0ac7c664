/*
 * Closes the Dialog given at construction, not any dialog held by the host, so each instance
 * belongs to one dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements android.view.View.OnClickListener {
    private final Dialog dialog;
    final ContestActivity host;

    DialogDismissListener2(ContestActivity contestActivity, Dialog dialog) {
        this.host = contestActivity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
