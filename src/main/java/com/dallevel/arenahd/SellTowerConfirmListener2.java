/*
 * Last step of selling a tower: a click calls the same sellSlot used for mines, with index + 1, so
 * index 0 becomes sellSlot(1).
 */
package com.dallevel.arenahd;

import android.view.View;

class SellTowerConfirmListener2 implements View.OnClickListener {

    final SellTowerListener2 parent;
    
    private final int index;
    
    SellTowerConfirmListener2(SellTowerListener2 parent, int id) {
        this.parent = parent;
        index = id;
    }

    public void onClick(View v) {
        parent.activity.sellSlot(index + 1);
    }
}
