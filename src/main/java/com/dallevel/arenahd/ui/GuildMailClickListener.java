/*
 * Forwards a tap on a guild mail row to the owning view's showMailDialog.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class GuildMailClickListener implements View.OnClickListener {
    final GuildMailView owner;

    GuildMailClickListener(GuildMailView mailview) {
        owner = mailview;
    }

    @Override
    public void onClick(View v) {
        owner.showMailDialog();
    }
}
