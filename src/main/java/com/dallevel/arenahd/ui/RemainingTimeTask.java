/*
 * Countdown source for an item cooldown: the cooldown looked up on the item by type code and id,
 * minus the current server time, which goes negative once that time has passed.
 */
package com.dallevel.arenahd.ui;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.request.ServerRequests;

class RemainingTimeTask extends CountdownProvider {
	final ViewItem viewItem;
	private final Player3 itemInfo;
	private final Purchasable timeInfo;

	RemainingTimeTask(ViewItem viewItem, Player3 itemInfo,
			Purchasable timeInfo) {
		this.viewItem = viewItem;
		this.itemInfo = itemInfo;
		this.timeInfo = timeInfo;
	}

	@Override
	public long remainingMillis() {
		return itemInfo.getCooldown(timeInfo.getTypeCode(),
				timeInfo.getId())
				- ServerRequests.getInstance().getServerTime();
	}

}
