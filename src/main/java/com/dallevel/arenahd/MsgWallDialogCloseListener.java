/*
 * Closes the given dialog on a message wall screen when clicked; nothing else happens on the
 * click.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class MsgWallDialogCloseListener implements View.OnClickListener {

    final MsgWallActivity activity;

    private final Dialog dialog;

    MsgWallDialogCloseListener(MsgWallActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
