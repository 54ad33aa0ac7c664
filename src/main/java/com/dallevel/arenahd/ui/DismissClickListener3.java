/*
 * Closes the Dialog passed in at construction when the view it is attached to, such as the wars
 * screen's close button, is tapped.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener3 implements View.OnClickListener {

    private final Dialog dialog;
    final WarsDialog owner;

    DismissClickListener3( WarsDialog warsDialog, Dialog dialog ) {
        this.owner = warsDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        dialog.dismiss();
    }

}
