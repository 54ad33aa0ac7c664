/*
 * Handles the buy button for an item slot. It closes the item dialog and multiplies the slot's two
 * unit prices by the count from host.showProfileDialog(). If the player lacks diamonds or gold it
 * routes to top-up; otherwise it submits the purchase and shows a loading message.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ItemSlot;
import com.dallevel.arenahd.model.Player3;

class PurchaseListener implements android.view.View.OnClickListener {
    private final Player3 profile;
    private final ItemSlot selectedTracker;
    final AbstractShopActivity host;

    PurchaseListener(AbstractShopActivity abstractShopActivity, ItemSlot itemSlot, Player3 player3) {
        this.host = abstractShopActivity;
        this.selectedTracker = itemSlot;
        this.profile = player3;
    }

    public void onClick(View view) {
        this.host.itemDialog.dialog.dismiss();
        int showProfileDialog = this.host.showProfileDialog();
        // Diamonds are checked before gold: a level price of 20 times a count of 3 is 60, above 50
        // diamonds, so onTopup(false,false) runs and gold is never tested.
        if (this.selectedTracker.getScaledLevel() * showProfileDialog > this.profile.getDiamond()) {
            this.host.onTopup(false, false);
        } else if (this.selectedTracker.getScaledValue() * showProfileDialog > this.profile.getGold()) {
            this.host.onTopup(false, true);
        } else {
            this.host.gameService.buyItem(this.selectedTracker.getQuantity(), showProfileDialog);
            this.host.selectedIndex = this.selectedTracker.getItemType();
            AbstractShopActivity abstractShopActivity = this.host;
            com.dallevel.arenahd.AbstractShopActivity abstractShopActivity2 = this.host;
            if (this.host instanceof SkillActivity) {
            }
            abstractShopActivity.showLoadingMessage(abstractShopActivity2.getString(com.dallevel.arenahd.R.string.txt_msg_submitting));
        }
    }
}
