/*
 * Click handler for a MineActivity dialog button; a click only dismisses the dialog given to the
 * constructor.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final MineActivity activity;

    private final Dialog dialog;

    DialogCancelListener(MineActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
