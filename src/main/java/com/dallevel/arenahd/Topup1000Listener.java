/*
 * Dismisses the host's auction dialog, then asks the host to change the team's count to its price
 * plus 1000, so a price of 2500 becomes 3500.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Team;

class Topup1000Listener implements android.view.View.OnClickListener {
    private final Team confirmEvent;
    final AbstractShopActivity host;

    Topup1000Listener(AbstractShopActivity abstractShopActivity, Team team) {
        this.host = abstractShopActivity;
        this.confirmEvent = team;
    }

    public void onClick(View view) {
        this.host.auctionDialog.dismiss();
        this.host.onCountChanged(this.confirmEvent.getKey(), this.confirmEvent.getPrice() + 1000);
    }
}
