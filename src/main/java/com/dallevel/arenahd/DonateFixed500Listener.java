/*
 * Click listener that requests a group operation for the captured Team at its current price plus
 * 500, passing true, then dismisses the dialog. For example, price 2000 requests 2500.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.Team;

class DonateFixed500Listener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final Team item;
    private final Dialog dialog;

    DonateFixed500Listener(ViewGroupActivity activity, Team item, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.requestGroupOperation(
                this.item.getKey(), this.item.getPrice() + 500, true);
        this.dialog.dismiss();
    }
}
