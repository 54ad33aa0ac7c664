// Stand-in for the in-app billing helper that MarketBilling drives (store setup, inventory,
// purchase flow, consume). There is no store here: setup fails with "billing unavailable", and
// every later call fails too, so no purchase goes through.
package com.jz.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class BillingHelper {
	private static final int BILLING_UNAVAILABLE = 3;

	public BillingHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(SetupListener listener) {
		listener.onSetupFinished(unavailable());
	}

	public void queryInventory(QueryInventoryListener listener, List skus) {
		listener.onQueryFinished(unavailable(), null);
	}

	public boolean isAsyncInProgress() {
		return false;
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseListener listener, String developerPayload) {
		listener.onPurchaseFinished(unavailable(), null);
	}

	public void consume(Purchase purchase, ConsumeListener listener) {
		listener.onConsumeFinished(purchase, unavailable());
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	private static BillingResult unavailable() {
		return new BillingResult(BILLING_UNAVAILABLE, "Billing service unavailable");
	}
}
