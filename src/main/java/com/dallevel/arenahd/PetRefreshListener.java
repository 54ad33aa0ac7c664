/*
 * Disables the detail panel and then triggers the activity's left-swipe handler.
 */
package com.dallevel.arenahd;

import android.view.View;

class PetRefreshListener implements View.OnClickListener {
    final PetActivity activity;

    PetRefreshListener(PetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeStateView.setEnabled(false);
        activity.onSwipeLeft();
    }
}
