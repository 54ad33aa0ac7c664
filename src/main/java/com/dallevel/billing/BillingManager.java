/*
 * Abstract base for store-specific billing, kept as one static instance. init reads STORE_NAME
 * from the app's manifest metadata, maps it through storeRegistry and builds the matching
 * subclass. Subclasses report orders through recordPurchase, which may persist them via
 * PendingOrderDbHelper before calling the listener. onPurchaseRecorded removes a persisted order,
 * and onInventoryLoaded reloads persisted orders and replays those for this appId.
 */
package com.dallevel.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dallevel.billing.store.PendingOrderDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BillingManager {
	protected static BillingManager instance;
	public static final HashMap storeRegistry = new HashMap();
	static {
		// Only codes 10000 and 30000 have a case in createBilling; a store mapped to 10110, or any
		// name not listed, leaves instance null.
		storeRegistry.put("market", 10000);
		storeRegistry.put("amazon", 30000);
		storeRegistry.put("91sj", 10110);
	}


	protected String appId;
	protected Context context;
	protected boolean initialized;
	protected BillingListener listener;
	private int retryCount;
	protected ArrayList skuList;
	protected boolean supported;

	public ArrayList purchases = new ArrayList();
	protected ArrayList products = new ArrayList();

	protected BillingManager(Context context, BillingListener listener,
			String appId) {
		// Holding the application context keeps the long-lived singleton from retaining an
		// Activity.
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.appId = appId;
	}

	public static void init(Context context, BillingListener listener,
			String appId) {
		PendingOrderDbHelper.setAppContext(context);
		createBilling(context, listener, appId);
		// A null instance after createBilling, from an unknown store or missing package info, is
		// reported as error code 1.
		if (instance == null) {
			listener.onError(1,
					context.getString(BillingResources.billing_err_setup));
		}
	}

	private static void createBilling(Context context,
			BillingListener listener, String appId) {
		// Repeated init calls keep the existing instance; release must run first before a
		// different store can be chosen.
		if (instance == null) {
			try {
				Bundle meta = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA).metaData;
				String storeName = meta.getString("STORE_NAME");
				if (storeRegistry.containsKey(storeName)) {
					switch ((Integer) storeRegistry
							.get(storeName)) {
					case 10000:
						instance = new MarketBilling(context, listener, appId);
						break;
                    case 30000:
                        instance = new AmazonBilling(context, listener, appId);
                        break;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public static BillingManager getInstance() {
		return instance;
	}

	public static void release() {
		if (instance != null) {
			instance.dispose();
		}
		instance = null;
	}

	public abstract int getTimeout();

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public abstract void purchase(Activity activity, String sku);

	/**
	 * Pending orders are keyed by order id.
	 */
	public void onPurchaseRecorded(OrderInfo orderInfo) {
		PendingOrderDbHelper.getInstance().deleteOrder(orderInfo.orderId);
	}

	public abstract void queryInventory(ArrayList skus);

	protected abstract void dispose();

	protected void recordPurchase(OrderInfo orderInfo) {
		orderInfo.storeType = getTimeout();
		if (shouldAutoConsume()) {
			addToInventory(orderInfo);
		}
		listener.onPurchased(orderInfo);
	}

	/**
	 * Ignores an order whose sku is already in purchases, so a repeated sku is neither listed
	 * twice nor inserted into the database again.
	 */
	protected void addToInventory(OrderInfo orderInfo) {
		if (orderInfo != null) {
			Iterator it = purchases.iterator();
			while (it.hasNext()) {
				if (((OrderInfo) it.next()).sku.equals(orderInfo.sku)) {
					return;
				}
			}
			purchases.add(orderInfo);
			PendingOrderDbHelper.getInstance().insertOrder(orderInfo);
		}
	}

	protected boolean shouldAutoConsume() {
		return false;
	}

	protected void onInventoryLoaded() {
		initialized = true;
		// Replaces the in-memory list with the persisted orders; only those whose appId matches
		// are sent to the listener.
		purchases = PendingOrderDbHelper.getInstance()
				.loadOrders();
		Iterator it = purchases.iterator();
		while (it.hasNext()) {
			OrderInfo orderInfo = (OrderInfo) it.next();
			if (appId.equals(orderInfo.appId)) {
				listener.onPurchased(orderInfo);
			}
		}
	}

	protected void retry() {
		// The post-increment allows calls at counts 0, 1 and 2, so there are at most three
		// retries; retryCount is never reset in this class.
		if (retryCount++ < 3) {
			queryProducts();
		}
	}

	protected void queryProducts() {
		queryInventory(getSkus());
	}

	public ArrayList getSkus() {
		if (skuList == null) {
			skuList = new ArrayList();
			try {
				Bundle meta = this.context.getPackageManager()
						.getApplicationInfo(this.context.getPackageName(),
								PackageManager.GET_META_DATA).metaData;
				String skuStr = meta.getString("SKU_LIST");
				// A missing SKU_LIST returns null on this call, but skuList is already an empty
				// list, so later calls return that empty list.
				if (skuStr == null) {
					return null;
				} 
				// Splits on commas with optional spaces around them: " a , b,c " yields a, b and
				// c.
				for (String str: skuStr.trim().split(" *, *")) {
					skuList.add(str);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return skuList;
	}

	public ArrayList getProducts() {
		return products;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isSupported() {
		return supported;
	}
}
