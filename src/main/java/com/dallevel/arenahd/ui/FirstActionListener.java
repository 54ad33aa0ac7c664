/*
 * Click handler that forwards to the owner's showWarDialog and holds no state beyond that owner.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class FirstActionListener implements View.OnClickListener {
    final GuildDialogs owner;

    FirstActionListener(GuildDialogs master) {
        this.owner = master;
    }

    @Override
    public void onClick(View v) {
        this.owner.showWarDialog();
    }
}
