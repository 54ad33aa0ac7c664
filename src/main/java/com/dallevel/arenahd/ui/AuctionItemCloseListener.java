/*
 * Closes an auction item dialog when clicked. It first clears the owning AuctionViewItem's ticking
 * flag, then dismisses the dialog it was given.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class AuctionItemCloseListener implements View.OnClickListener {
    final AuctionViewItem owner;
    private final Dialog dialog;

    AuctionItemCloseListener(AuctionViewItem auctionviewitem, Dialog dialog1) {
        owner = auctionviewitem;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        owner.ticking = false;
        dialog.dismiss();
    }
}
