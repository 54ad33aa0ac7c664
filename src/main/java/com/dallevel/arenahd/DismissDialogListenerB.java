/*
 * Its only action is to dismiss the dialog given at construction, leaving further cleanup to that
 * dialog's own dismiss listeners.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DismissDialogListenerB implements View.OnClickListener {
    final NavigationActivity outter;

    private final Dialog dialog;

    DismissDialogListenerB(NavigationActivity navigationActivity, Dialog dialog) {
        outter = navigationActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
