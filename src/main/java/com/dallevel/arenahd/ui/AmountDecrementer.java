/*
 * Repeating task that lowers the dialog's sell count by one, never below minCount, and reposts
 * itself every 50 ms until its callbacks are removed.
 */
package com.dallevel.arenahd.ui;

class AmountDecrementer implements Runnable {
	final GuildAuctionDialog owner;

	AmountDecrementer(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.countText != null) {
			owner.count--;
			owner.count = owner.count > owner.minCount ? owner.count : owner.minCount;
			owner.countText.setText("" + owner.count);
			owner.handler.postDelayed(this, 50);
		}
	}
}
