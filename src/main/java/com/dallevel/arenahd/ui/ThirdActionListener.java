/*
 * Click handler that forwards to the owner's showAffairsDialog and holds nothing else.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class ThirdActionListener implements View.OnClickListener {
    final GuildDialogs owner;

    ThirdActionListener(GuildDialogs master) {
        this.owner = master;
    }

    @Override
    public void onClick(View v) {
        this.owner.showAffairsDialog();
    }
}
