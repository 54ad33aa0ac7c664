/*
 * After helper setup, marks billing supported and queries products on success. On failure it
 * reports error code 1, and supported stays false.
 */
package com.dallevel.billing;

import com.jz.billing.BillingResult;
import com.jz.billing.SetupListener;

class MarketSetupListener implements SetupListener {
	final MarketBilling outer;

	MarketSetupListener(MarketBilling outer) {
		this.outer = outer;
	}

	@Override
	public void onSetupFinished(BillingResult result) {
		if (result.isSuccess()) {
			outer.supported = true;
			outer.queryProducts();
		} else {
			outer.listener.onError(1, result.getMessage());
		}
	}
}
