/*
 * Closes any open item panel, then passes the item and the reload flag given at construction to
 * performItemAction.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Purchasable;

class ProceedClickListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final Purchasable item;
    private final boolean reload;

    ProceedClickListener(final ItemActionActivity itemActionActivity, Purchasable i, boolean b) {
        activity = itemActionActivity;
        item = i;
        reload = b;
    }

    public void onClick(View view) {
        if (activity.itemPanel != null) {
            activity.itemPanel.dialog.dismiss();
        }
        activity.performItemAction(item, reload);
    }
}
