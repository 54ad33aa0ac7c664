// Stand-in for the in-app billing helper that MarketBilling drives (store setup, inventory,
// purchase flow, consume). The store is there but takes no payment: setup and the inventory
// answer (each SKU asked for is listed, titled with its own name), and every purchase is answered
// unpaid, so no purchase goes through. Only a test's own call changes that: setPaid(true) makes
// the next purchases paid (the store then owns them until consumed), setAvailable(false) makes
// setup and queries fail. The store outlives the app, so what it owns stays across restarts.
package com.jz.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingHelper {
	private static final int OK = 0;
	private static final int UNPAID = 1;
	private static final int BILLING_UNAVAILABLE = 3;
	private static final int ITEM_ALREADY_OWNED = 7;

	private static boolean available = true;
	private static boolean paid = false;
	private static int orders = 0;
	/** The purchases paid and not yet consumed, by SKU. */
	private static final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();

	/** A test's call: whether the store can be set up and queried (it can). */
	public static void setAvailable(boolean isAvailable) {
		available = isAvailable;
	}

	/** A test's call: whether the next purchases are paid (they are not). */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** A test's call: the store as it starts, available, unpaid and owning nothing. */
	public static void reset() {
		available = true;
		paid = false;
		owned.clear();
	}

	/** The purchases that the store holds paid and not consumed, by SKU. */
	public static Map<String, Purchase> owned() {
		return owned;
	}

	public BillingHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(SetupListener listener) {
		listener.onSetupFinished(available ? result(OK, "Setup successful") : unavailable());
	}

	public void queryInventory(QueryInventoryListener listener, List skus) {
		if (!available) {
			listener.onQueryFinished(unavailable(), null);
			return;
		}
		Inventory inventory = new Inventory();
		for (Object sku : skus) {
			inventory.skuDetails.put((String) sku, new SkuDetails((String) sku, "inapp", (String) sku, "", ""));
			if (owned.containsKey(sku))
				inventory.purchases.put((String) sku, owned.get(sku));
		}
		listener.onQueryFinished(result(OK, "Inventory refresh successful"), inventory);
	}

	public boolean isAsyncInProgress() {
		return false;
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			PurchaseListener listener, String developerPayload) {
		if (!paid) {
			listener.onPurchaseFinished(result(UNPAID, "Not paid: the store takes no payment here"), null);
		} else if (owned.containsKey(sku)) {
			listener.onPurchaseFinished(result(ITEM_ALREADY_OWNED, "Item already owned"), null);
		} else {
			String orderId = "order-" + ++orders;
			long time = System.currentTimeMillis();
			String data;
			try {
				data = new JSONObject().put("orderId", orderId).put("packageName", activity.getPackageName())
						.put("productId", sku).put("purchaseTime", time).put("purchaseState", 0)
						.put("developerPayload", developerPayload).put("purchaseToken", "token-" + orderId)
						.toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			Purchase purchase = new Purchase("inapp", orderId, developerPayload, sku, time, data, "");
			owned.put(sku, purchase);
			listener.onPurchaseFinished(result(OK, "Success"), purchase);
		}
	}

	public void consume(Purchase purchase, ConsumeListener listener) {
		owned.remove(purchase.getSku());
		listener.onConsumeFinished(purchase, result(OK, "Successful consume of sku " + purchase.getSku()));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}

	private static BillingResult result(int response, String message) {
		return new BillingResult(response, message);
	}

	private static BillingResult unavailable() {
		return result(BILLING_UNAVAILABLE, "Billing service unavailable");
	}
}
