/*
 * Closes any open item panel, then opens UpgradeActivity with the item's raw value as the upgrade
 * id extra. The item must be a Requirement2 for that raw value to be read.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement2;

class UpgradeClickListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final Purchasable item;

    UpgradeClickListener(final ItemActionActivity itemActionActivity, Purchasable i) {
        activity = itemActionActivity;
        item = i;
    }

    public void onClick(View view) {
        if (activity.itemPanel != null) {
            activity.itemPanel.dialog.dismiss();
        }
        Intent intent = new Intent(activity, UpgradeActivity.class);
        String raw = ((Requirement2) item).getRaw();
        intent.putExtra(UpgradeActivity.EXTRA_UPGRADE_ID, raw);
        activity.startActivity(intent);
    }
}
