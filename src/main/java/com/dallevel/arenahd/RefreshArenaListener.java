/*
 * Click handler that asks the activity to update its PVP state text.
 */
package com.dallevel.arenahd;

import android.view.View;

class RefreshArenaListener implements View.OnClickListener {
    final NavigationActivity activity;

    RefreshArenaListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changePVPStateText();
    }
}
