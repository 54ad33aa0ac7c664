/*
 * First step of selling a tower. It calls showProfileDialog, builds a confirmation from the sell
 * price of the slot's reward, and opens an optional dialog whose confirm button is a
 * SellTowerConfirmListener2 carrying the same index.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RewardSlot;

class SellTowerListener2 implements View.OnClickListener {
    
    final MineActivity activity;

    private final RewardSlot tower;
    
    private final int index;
    
    SellTowerListener2(MineActivity parent, RewardSlot t, int id) {
        activity = parent;
        tower = t;
        index = id;
    }

    public void onClick(View v) {
        activity.showProfileDialog();
        String message = activity.getString(R.string.txt_msg_confirm_sell_tower, Integer.valueOf(tower.getReward().getSellPrice()));
        activity.showOptionalDialog(message, true, new SellTowerConfirmListener2(this, index));
    }
}
