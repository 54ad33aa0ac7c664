/*
 * Click handler that forwards to the owner's showFocusFireDialog and stores only the owner.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class WarHistoryListener implements View.OnClickListener {
    final GuildDialogs owner;

    WarHistoryListener(GuildDialogs master) {
        this.owner = master;
    }

    @Override
    public void onClick(View v) {
        this.owner.showFocusFireDialog();
    }
}
