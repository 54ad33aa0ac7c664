/*
 * Closes any open item panel, then opens the decompose dialog for the item captured at
 * construction.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Purchasable;

class RetryClickListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final Purchasable item;

    RetryClickListener(final ItemActionActivity itemActionActivity, Purchasable i) {
        activity = itemActionActivity;
        item = i;
    }

    public void onClick(View view) {
        if (activity.itemPanel != null) {
            activity.itemPanel.dialog.dismiss();
        }
        activity.showDecomposeDialog(item);
    }
}
