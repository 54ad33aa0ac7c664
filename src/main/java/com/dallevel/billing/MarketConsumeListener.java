/*
 * After each consume attempt, puts the purchase back at the end of the queue when the response is
 * -1001, then starts the next queued consume.
 */
package com.dallevel.billing;

import com.jz.billing.BillingResult;
import com.jz.billing.ConsumeListener;
import com.jz.billing.Purchase;

class MarketConsumeListener implements ConsumeListener {
	final MarketBilling outer;

	MarketConsumeListener(MarketBilling outer) {
		this.outer = outer;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		if (result.getResponse() == -1001) {
			outer.consumeQueue.add(purchase);
		}
		outer.consumeNext();
	}
}
