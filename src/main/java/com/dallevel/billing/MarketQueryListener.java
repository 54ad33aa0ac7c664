/*
 * Keeps the sku list used for the query so loadInventory can read the results per sku. On success,
 * onInventoryLoaded then replays persisted orders; on failure, retry repeats the query up to three
 * times.
 */
package com.dallevel.billing;

import com.jz.billing.BillingResult;
import com.jz.billing.Inventory;
import com.jz.billing.QueryInventoryListener;

import java.util.ArrayList;

class MarketQueryListener implements QueryInventoryListener {
	final MarketBilling outer;
	private final ArrayList items;

	MarketQueryListener(MarketBilling outer, ArrayList items) {
		this.outer = outer;
		this.items = items;
	}

	@Override
	public void onQueryFinished(BillingResult result, Inventory inventory) {
		if (result.isSuccess()) {
			outer.loadInventory(inventory, this.items);
			outer.onInventoryLoaded();
		} else {
			outer.retry();
		}
	}
}
