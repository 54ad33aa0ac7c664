/*
 * Clicking the bound view asks the activity to confirm selling the item captured when the listener
 * was built.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Purchasable;

class ItemClickListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final Purchasable item;

    ItemClickListener(final ItemActionActivity itemActionActivity, Purchasable i) {
        activity = itemActionActivity;
        item = i;
    }

    public void onClick(View view) {
        activity.confirmSell(item);
    }
}
