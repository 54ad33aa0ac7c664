/*
 * Click handler that forwards to the owner's showAddMessageDialog and keeps no other state.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class SecondActionListener implements View.OnClickListener {
    final GuildDialogs owner;

    SecondActionListener(GuildDialogs master) {
        this.owner = master;
    }

    @Override
    public void onClick(View v) {
        this.owner.showAddMessageDialog();
    }
}
