/*
 * BillingManager variant that registers an AmazonPurchaseObserver with y. It forwards inventory
 * queries, as a HashSet of SKUs, and purchases to y.a.
 */
package com.dallevel.billing;

import android.app.Activity;
import android.content.Context;

import com.amazon.a.a.y;

import java.util.ArrayList;
import java.util.HashSet;

public class AmazonBilling extends BillingManager {
	/**
	 * Returning true makes recordPurchase add each order to the persisted inventory.
	 */
	protected boolean shouldAutoConsume() {
		return true;
	}

	protected AmazonBilling(Context context, BillingListener listener,
			String appId) {
		super(context, listener, appId);

		y.a(new AmazonPurchaseObserver(this, context));
	}

	public void queryInventory(ArrayList skus) {
		HashSet set = new HashSet();
		set.addAll(skus);
		y.a(set);
	}

	public void purchase(Activity activity, String sku) {
		y.a(sku);
	}

	public void dispose() {
	}

	/**
	 * recordPurchase stores this value as storeType; 30000 equals the registry entry for amazon.
	 */
	public int getTimeout() {
		return 30000;
	}
}
