/*
 * Passes the ItemSlot captured at construction to host.onItemClicked when the view is clicked, so
 * each view reports its own slot.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ItemSlot;

class ItemActionListener implements android.view.View.OnClickListener {
    private final ItemSlot selectedTracker;
    final AbstractShopActivity host;

    ItemActionListener(AbstractShopActivity abstractShopActivity, ItemSlot itemSlot) {
        this.host = abstractShopActivity;
        this.selectedTracker = itemSlot;
    }

    public void onClick(View view) {
        this.host.onItemClicked(this.selectedTracker);
    }
}
