/*
 * Click handler for a WarReportDialog that just dismisses the dialog it was built with; its owner
 * field is unused here.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class CloseWarListener implements View.OnClickListener {
    final WarReportDialog owner;
    private final Dialog dialog;

    CloseWarListener(WarReportDialog master, Dialog dialog) {
        this.owner = master;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
