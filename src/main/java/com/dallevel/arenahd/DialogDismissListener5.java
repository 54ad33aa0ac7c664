/*
 * Dismisses the dialog passed in at construction whenever its button is clicked; no other state
 * changes.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener5 implements View.OnClickListener {

    final MineActivity activity;
    
    private final Dialog dialog;
    
    DialogDismissListener5(MineActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
