/*
 * First step of selling a mine. It calls showProfileDialog, formats a confirmation with the mine's
 * sell price, and opens an optional dialog whose confirm button is a SellMineConfirmListener2
 * carrying the same index.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.MissionTask;

class SellMineListener2 implements View.OnClickListener {
    
    final MineActivity activity;

    private final MissionTask mine;
    
    private final int index;
    
    SellMineListener2(MineActivity parent, MissionTask m, int id) {
        activity = parent;
        mine = m;
        index = id;
    }

    public void onClick(View v) {
        activity.showProfileDialog();
        String message = activity.getString(R.string.txt_msg_confirm_sell_mine, Integer.valueOf(mine.getSellPrice()));
        activity.showOptionalDialog(message, true, new SellMineConfirmListener2(this, index));
    }
}
