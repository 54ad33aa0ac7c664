/*
 * Repeating task that raises the dialog's sell count by one, never above maxCount, and reposts
 * itself every 50 ms until its callbacks are removed.
 */
package com.dallevel.arenahd.ui;

class AmountIncrementer implements Runnable {
	final GuildAuctionDialog owner;

	AmountIncrementer(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.countText != null) {
			owner.count++;
			owner.count = owner.count > owner.maxCount ? owner.maxCount : owner.count;
			owner.countText.setText("" + owner.count);
			owner.handler.postDelayed(this, 50);
		}
	}
}
