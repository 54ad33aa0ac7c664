/*
 * On a click while the info panel is visible, swaps it for the auction confirmation panel and
 * retitles the dialog. It fills the confirm icon and a start price taken from the cached
 * consumable. The first button then becomes the confirm button, handled by
 * AuctionConfirmClickListener, and the other two buttons are hidden.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

class AuctionButtonClickListener implements View.OnClickListener {
	final GuildAuctionDialog owner;

	AuctionButtonClickListener(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The guard makes later clicks do nothing once the swap has set auctionView to GONE.
		if (owner.auctionView.getVisibility() == View.VISIBLE) {
			owner.auctionView.setVisibility(View.GONE);
			owner.auctionConfirmView.setVisibility(View.VISIBLE);
			owner.titleText.setText(owner.activity.getString(R.string.txt_auction));
			ImageView icon = (ImageView) owner.dialogView.findViewById(R.id.auction_confirm_icon);
			TextView name = (TextView) owner.dialogView.findViewById(R.id.auction_confirm_name);
			// If the cache has no consumable for this id, the icon and name keep whatever they
			// showed before.
			RestrictedItem item = DataCache.getInstance().getConsumable(owner.item.getId());
			if (item != null) {
				icon.setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
				// Integer division halves the price: a price of 75 shows 37.
				name.setText(owner.activity.getString(R.string.txt_auction_guild_start_price) + (item.getPrice() / 2));
			}
			owner.sellButtons[1].setVisibility(View.GONE);
			owner.sellButtons[2].setVisibility(View.GONE);
			owner.sellButtons[0].setOnClickListener(new AuctionConfirmClickListener(this));
			owner.sellButtons[0].setImageResource(R.drawable.btn_auction);
		}
	}
}
