/*
 * Last step of the sell panel: closes the dialog, shows a loading message and sends a
 * sell-to-guild request with the item's kind and id, the current count, sellerKey and the filter
 * choice.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.ServerRequests;

class SellConfirmClickListener implements View.OnClickListener {
	final GuildAuctionDialog owner;
	private final int[] itemIds;

	SellConfirmClickListener(GuildAuctionDialog owner, final int[] itemIds) {
		this.owner = owner;
		this.itemIds = itemIds;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.activity.showLoadingMessage(owner.activity.getString(R.string.txt_msg_loading));
		int type = owner.item.getKind();
		int id = owner.item.getId();
		int cnt = owner.count;
		String buyer = owner.sellerKey;
		// The array is shared with the filter listener in showSellPanel and read at click time, so
		// it holds whatever was last stored there.
		int rel = itemIds[0];
		ServerRequests.getInstance().sellToGuild(type, id, cnt, buyer, rel);
	}
}
