/*
 * Buy button handler for a guild shop item. It dismisses the item dialog, shows a loading message
 * and asks the server to buy the item by id from the shop's target.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.ShopItem;

class BuyClickListener implements View.OnClickListener {
    final GoodsItemClickListener owner;
	private final GuildAuctionDialog dialog;
	private final ShopItem item;

    BuyClickListener(GoodsItemClickListener goodsitemclicklistener, GuildAuctionDialog dialog2, ShopItem shopitem) {
        owner = goodsitemclicklistener;
		dialog = dialog2;
		item = shopitem;
    }

    @Override
    public void onClick(View v) {
		dialog.dismiss();
		// owner.owner is the GuildShopDialog, reached through the GoodsItemClickListener that
		// created this listener.
		owner.owner.activity.showLoadingMessage(owner.owner.activity.getString(R.string.txt_msg_loading));
		owner.owner.game.buyGuildItem(owner.owner.targetId, item.getItemId());
    }
}
