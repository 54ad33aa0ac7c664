/*
 * Handles the sell button on the info panel. It looks up the profile stored under sellerKey and
 * either opens the sell panel or closes the dialog and shows a warning.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.PlayerProfile;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.ViewHelper;

class AuctionSellClickListener implements View.OnClickListener {
	final GuildAuctionDialog owner;

	AuctionSellClickListener(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.auctionView.getVisibility() == View.VISIBLE) {
			PlayerProfile guild = ServerRequests.getInstance().getPlayer(owner.sellerKey);
			// A missing profile or a missing member list also opens the sell panel. Only a known
			// list of 20 or more entries leads to the warning.
			if (guild == null || guild.getGuildMembers() == null || guild.getGuildMembers().size() < 20) {
				owner.showSellPanel();
			} else {
				owner.dialog.dismiss();
				ViewHelper.showTextDialog(owner.activity, owner.activity.getString(R.string.txt_warning),
						owner.activity.getString(R.string.txt_msg_group_sell_count_max)).show();
			}
		}
	}
}
