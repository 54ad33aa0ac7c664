/*
 * Calls showProfileDialog, then opens the upgrade dialog for the held building and passes index +
 * 1. An index of 0 reaches showUpgradeDialog as 1.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RewardSlot;

class SlotUpgradeListener implements View.OnClickListener {
    
    final MineActivity activity;
    
    private final RewardSlot building;
    
    private final int index;
    
    SlotUpgradeListener(MineActivity parent, RewardSlot b, int id) {
        activity = parent;
        building = b;
        index = id;
    }

    public void onClick(View v) {
        activity.showProfileDialog();
        activity.showUpgradeDialog(building, index + 1);
    }
}
