/*
 * Click handler that opens the owner's strategy dialog, passing along the TextView it was given at
 * construction.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.TextView;

class LabelRefreshListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final TextView label;

    LabelRefreshListener(GuildDialogs master, TextView tv) {
        this.owner = master;
        this.label = tv;
    }

    @Override
    public void onClick(View v) {
        this.owner.showStrategyDialog(this.label);
    }
}
