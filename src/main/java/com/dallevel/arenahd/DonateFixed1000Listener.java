/*
 * Click listener that requests a group operation for the captured Team at its current price plus
 * 1000, passing false, then dismisses the dialog. For example, price 2000 requests 3000.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.Team;

class DonateFixed1000Listener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final Team item;
    private final Dialog dialog;

    DonateFixed1000Listener(ViewGroupActivity activity, Team item, Dialog dialog) {
        this.activity = activity;
        this.item = item;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.activity.requestGroupOperation(
                this.item.getKey(), this.item.getPrice() + 1000, false);
        this.dialog.dismiss();
    }
}
