/*
 * Close button handler for the guild shop. It only dismisses the dialog it was given and never
 * reads its owner.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final GuildShopDialog owner;
    private final Dialog dialog;

    CloseClickListener2(GuildShopDialog guildshopdialog, Dialog dialog1) {
        owner = guildshopdialog;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
