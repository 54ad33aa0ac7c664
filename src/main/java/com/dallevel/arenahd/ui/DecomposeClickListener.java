/*
 * Opens the activity's decompose screen for the dialog's item, then closes the dialog.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class DecomposeClickListener implements View.OnClickListener {
	final GuildAuctionDialog owner;

	DecomposeClickListener(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.showDecompose(owner.item);
		owner.dialog.dismiss();
	}
}
