/*
 * Opens a detail dialog when a guild shop grid cell is tapped. It looks up the ShopItem at that
 * position and shows it as a one-unit Requirement. A buy button is added only for positions the
 * adapter reports as unlocked.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.ShopItem;

class GoodsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final GuildShopDialog owner;

    GoodsItemClickListener(GuildShopDialog guildshopdialog) {
        owner = guildshopdialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        ShopItem item = owner.adapter.getShopItem(index);
        // A null item opens no dialog.
        if (item != null) {
            GuildAuctionDialog dialog = new GuildAuctionDialog(owner.activity);
            dialog.bindItem(new Requirement(item.getItem().getId(), item.getItem().getTypeCode(), 1), true);
            // Locked items still open the dialog, only without a buy button.
            if (owner.adapter.isUnlocked(index)) {
                dialog.setFirstButton(R.drawable.buy, new BuyClickListener(this, dialog, item));
            }
            dialog.show();
        }
    }
}
