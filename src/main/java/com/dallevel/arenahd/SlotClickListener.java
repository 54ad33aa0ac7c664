/*
 * Forwards a tap to onMineTapped with the view stored at this index in the activity's mineViews
 * array, not with the clicked view.
 */
package com.dallevel.arenahd;

import android.view.View;

class SlotClickListener implements View.OnClickListener {
    
    final MineActivity activity;

    private final int index;
    
    SlotClickListener(MineActivity parent, int id) {
        activity = parent;
        index = id;
    }

    public void onClick(View v) {
        activity.onMineTapped(activity.mineViews[index], index);
    }
}
