/*
 * On click, shows a loading message and sets the shop dialog's refreshPending flag, which
 * onPendingDone later consumes. It then requests the auction log for the shop's target.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class AuctionLogClickListener implements View.OnClickListener {
    final GuildShopDialog owner;

    AuctionLogClickListener(GuildShopDialog guildshopdialog) {
        owner = guildshopdialog;
    }

    @Override
    public void onClick(View v) {
        owner.activity.showLoadingMessage(owner.activity.getString(R.string.txt_msg_loading));
        owner.refreshPending = true;
        owner.game.requestAuctionLog(owner.targetId, null);
    }
}
