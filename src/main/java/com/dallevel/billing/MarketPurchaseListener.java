/*
 * Finishes a purchase flow. Success passes the purchase to addPurchase, which dedupes by sku and
 * records it; failure reports error code 3 with the result message.
 */
package com.dallevel.billing;

import com.jz.billing.BillingResult;
import com.jz.billing.Purchase;
import com.jz.billing.PurchaseListener;

class MarketPurchaseListener implements PurchaseListener {
	final MarketBilling outer;

	MarketPurchaseListener(MarketBilling outer) {
		this.outer = outer;
	}

	@Override
	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (result.isSuccess()) {
			outer.addPurchase(purchase);
		} else {
			outer.listener.onError(3, result.getMessage());
		}
	}
}
