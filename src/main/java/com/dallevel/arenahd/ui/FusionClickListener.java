/*
 * Closes the dialog, then opens the activity's fusion screen for the item, passing the forges
 * DataCache returns for the item's kind and id.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.request.DataCache;

class FusionClickListener implements View.OnClickListener {
	final GuildAuctionDialog owner;

	FusionClickListener(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dialog.dismiss();
		owner.activity.showFusion(owner.item, DataCache.getInstance().getForgesByRequirement(owner.item.getKind(), owner.item.getId()));
	}
}
