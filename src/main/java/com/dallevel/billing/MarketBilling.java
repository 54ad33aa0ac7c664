/*
 * BillingManager built on BillingHelper. Setup success leads to queryProducts, and loadInventory
 * turns the results into ProductInfo entries and owned purchases. Each new owned purchase becomes
 * an OrderInfo passed to recordPurchase. After the app confirms an order through
 * onPurchaseRecorded, the matching purchase is queued and consumed one at a time, with
 * MarketConsumeListener calling consumeNext after each result.
 */
package com.dallevel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jz.billing.BillingHelper;
import com.jz.billing.Inventory;
import com.jz.billing.Purchase;
import com.jz.billing.SkuDetails;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketBilling extends BillingManager {
	/**
	 * Purchases not yet queued for consumption, at most one per sku; addPurchase checks this list
	 * and onPurchaseRecorded removes from it.
	 */
	private ArrayList ownedPurchases = new ArrayList();
	private BillingHelper helper;
	Queue consumeQueue = new LinkedList();

	public MarketBilling(Context context, BillingListener listener,
			String appId) {
		super(context, listener, appId);

		helper = new BillingHelper(context,"");
		helper.startSetup(new MarketSetupListener(this));
	}

	public void queryInventory(ArrayList skus) {
		// A null or empty sku list, which getSkus can return, sends no query.
		if (skus != null && !skus.isEmpty()) {
			helper.queryInventory(new MarketQueryListener(this, skus), skus);
		}
	}

	void loadInventory(Inventory inventory, ArrayList skus) {
		ArrayList list = new ArrayList();
		Iterator it = skus.iterator();
		while (it.hasNext()) {
			String sku = (String) it.next();
			SkuDetails detail = inventory.getSkuDetails(sku);
			if (detail != null) {
				ProductInfo info = new ProductInfo();
				info.sku = detail.getSku();
				info.title = detail.getTitle();
				info.price = detail.getPrice();
				info.description = detail.getDescription();
				info.type = detail.getType();
				list.add(info);
			}
		}
		// Products are replaced as a whole, in the order of skus, skipping any sku without
		// details.
		products = list;
		Iterator it2 = skus.iterator();
		while (it2.hasNext()) {
			Purchase purchase = inventory.getPurchase((String) it2.next());
			if (purchase != null) {
				addPurchase(purchase);
			}
		}
	}

	void addPurchase(Purchase purchase) {
		Iterator it = ownedPurchases.iterator();
		while (it.hasNext()) {
			if (((Purchase) it.next()).getSku().equals(purchase.getSku())) {
				return;
			}
		}
		ownedPurchases.add(purchase);
		OrderInfo info = new OrderInfo();
		info.sku = purchase.getSku();
		// signedData is a JSON object with SIGN and DATA keys, left empty if building it throws.
		String signedData = "";
		try {
			JSONObject object = new JSONObject();
			object.put("SIGN", purchase.getSignature());
			object.put("DATA", purchase.getData());
			signedData = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info.signedData = signedData;
		info.signature = purchase.getSignature();
		info.appId = purchase.getAppId();
		info.itemType = purchase.getItemType();
		info.purchaseTime = purchase.getPurchaseTime();
		info.orderId = purchase.getOrderId();
		info.developerPayload = "";
		recordPurchase(info);
	}

	final void consumeNext() {
		// Starts a consume only when the helper is idle, so at most one consume is in flight; the
		// consume listener drains the rest.
		if (!helper.isAsyncInProgress() && !consumeQueue.isEmpty()) {
			helper.consume((Purchase) consumeQueue.poll(),
					new MarketConsumeListener(this));
		}
	}

	public void dispose() {
		helper.dispose();
	}

	public int getTimeout() {
		// recordPurchase stores this value as storeType; 10000 equals the registry entry for
		// market.
		return 10000;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands activity results to the helper, which was given request code 10001 in
		// launchPurchaseFlow.
		helper.handleActivityResult(requestCode, resultCode, data);
	}

	public void purchase(Activity activity, String sku) {
		if (helper.isAsyncInProgress()) {
			listener.onError(4, context
					.getString(BillingResources.billing_err_asynchronous));
		} else {
			helper.launchPurchaseFlow(activity, sku, 10001,
					new MarketPurchaseListener(this), appId);
		}
	}

	public void onPurchaseRecorded(OrderInfo orderInfo) {
		super.onPurchaseRecorded(orderInfo);
		Purchase purchase = null;

		Iterator it = ownedPurchases.iterator();
		while (true) {
			if (it.hasNext()) {
				Purchase next = (Purchase) it.next();
				if (next.getSku().equals(orderInfo.sku)) {
					purchase = next;
					// Removing the purchase lets the same sku be added again by a later
					// addPurchase.
					it.remove();
					break;
				}
			} else {
			break;
			}
		}

		if (purchase != null) {
			consumeQueue.add(purchase);
			consumeNext();
		}
	}
}
