/*
 * Confirms a donation of gold, or of a bag resource, to the current group. The amounts arrive as
 * one-element arrays, so their values are read when the button is clicked, not when the listener
 * is built. A valid amount shows a loading message naming the resource, sends one of two donate
 * calls and dismisses the dialog. Otherwise an error dialog is built with 100 for gold or 10 for
 * the other resources.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DonateConfirmListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final int[] donateAmount;
    private final int[] availableAmount;
    private final int resourceType;
    private final Dialog dialog;

    DonateConfirmListener(ViewGroupActivity activity, int[] donateAmount, int[] availableAmount,
                          int resourceType, Dialog dialog) {
        this.activity = activity;
        this.donateAmount = donateAmount;
        this.availableAmount = availableAmount;
        this.resourceType = resourceType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A donation goes out only if the amount is not zero and the available amount is not
        // negative. For example, donating 300 with 50 available passes, while donating 0 fails.
        if (this.donateAmount[0] != 0 && this.availableAmount[0] >= 0) {
            // 0: gold, 12: wood, 13: iron, 17: stone
            switch (this.resourceType) {
                case 0:
                    this.activity.showLoadingMessage(this.activity.getString(
                            R.string.txt_msg_donate, this.donateAmount[0],
                            this.activity.getString(R.string.txt_msg_gold)));
                    break;
                case 12:
                    this.activity.showLoadingMessage(this.activity.getString(
                            R.string.txt_msg_donate, this.donateAmount[0],
                            this.activity.getString(R.string.txt_msg_wood)));
                    break;
                case 13:
                    this.activity.showLoadingMessage(this.activity.getString(
                            R.string.txt_msg_donate, this.donateAmount[0],
                            this.activity.getString(R.string.txt_msg_iron)));
                    break;
                case 17:
                    this.activity.showLoadingMessage(this.activity.getString(
                            R.string.txt_msg_donate, this.donateAmount[0],
                            this.activity.getString(R.string.txt_msg_stone)));
                    break;
            }
            // Gold donates the plain amount. Other types donate the raw value of the bag item
            // found with findBagItem(9, type). Both branches clear needsRefresh. A type outside
            // the four cases gets no loading message but still takes the bag path.
            if (this.resourceType == 0) {
                this.activity.gameService.donate(this.donateAmount[0],
                        this.activity.groupId);
                this.activity.needsRefresh = false;
            } else {
                this.activity.gameService.donate(
                        this.activity.gameService.getPlayer()
                                .findBagItem(9, this.resourceType).getRaw(),
                        this.donateAmount[0], this.activity.groupId);
                this.activity.needsRefresh = false;
            }
            this.dialog.dismiss();
        } else {
            // Only the four known types get an error dialog. Any other type fails with nothing
            // shown.
            switch (this.resourceType) {
                case 0:
                    this.activity.showErrorDialog(this.activity.getString(
                            R.string.txt_error_cannot_donate, 100), false);
                    break;
                case 12:
                case 13:
                case 17:
                    this.activity.showErrorDialog(this.activity.getString(
                            R.string.txt_error_cannot_donate, 10), false);
                    break;
            }
        }
    }
}
