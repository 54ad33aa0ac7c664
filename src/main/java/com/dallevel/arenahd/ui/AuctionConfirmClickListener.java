/*
 * Confirms the auction by closing the dialog, then asking the activity to sell the item with false
 * passed as the flag.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class AuctionConfirmClickListener implements View.OnClickListener {
	final AuctionButtonClickListener owner;

	AuctionConfirmClickListener(AuctionButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.owner.dialog.dismiss();
		owner.owner.activity.sellItem(owner.owner.item, false);
	}
}
