/*
 * Dismisses the dialog given at construction on each click; nothing else happens, and the owner
 * reference stays unused in this class.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class ClosePanelListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final Dialog dialog;

    ClosePanelListener(GuildDialogs master, Dialog dialog2) {
        this.owner = master;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
