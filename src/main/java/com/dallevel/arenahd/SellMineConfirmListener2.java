/*
 * Last step of selling a mine: a click calls the activity's sellSlot with index + 1, so stored
 * index 2 becomes sellSlot(3).
 */
package com.dallevel.arenahd;

import android.view.View;

class SellMineConfirmListener2 implements View.OnClickListener {

    final SellMineListener2 parent;
    
    private final int index;
    
    SellMineConfirmListener2(SellMineListener2 parent, int id) {
        this.parent = parent;
        index = id;
    }

    public void onClick(View v) {
        parent.activity.sellSlot(index + 1);
    }
}
