/*
 * Checks that a pending purchase stays in the order store until BillingManager is told that the
 * server recorded it. The manager is initialised with the test application and a listener that
 * collects errors and purchases. It is released after each test, so the next init starts over.
 * Every order comes from order(), which fills each field, and the test then clears the token of
 * one order.
 */
package com.dallevel.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dallevel.billing.store.PendingOrderDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
	private final List<String> errors = new ArrayList<String>();
	private final List<OrderInfo> purchased = new ArrayList<OrderInfo>();
	private final BillingListener listener = new BillingListener() {
		public void onError(int code, String message) {
			errors.add(code + ":" + message);
		}

		public void onPurchased(OrderInfo orderInfo) {
			purchased.add(orderInfo);
		}
	};

	@After
	public void release() {
		BillingManager.release();
	}

	@Test
	public void pendingOrderStaysUntilTheServerRecordsIt() {
		BillingManager.init(RuntimeEnvironment.getApplication(), listener, "app");
		PendingOrderDbHelper store = PendingOrderDbHelper.getInstance();
		store.insertOrder(order("order-1"));
		OrderInfo incomplete = order("order-2");
		// An order without a token must not come back from loadOrders, so only order-1 is expected
		// there.
		incomplete.token = null;
		store.insertOrder(incomplete);

		ArrayList loaded = store.loadOrders();
		assertEquals(1, loaded.size());
		OrderInfo stored = (OrderInfo) loaded.get(0);
		assertEquals("order-1", stored.orderId);
		assertEquals("gold", stored.sku);
		assertEquals(42L, stored.timestamp);

		// A new OrderInfo carrying the same id is passed, not the stored object, and this is
		// enough to empty the store.
		BillingManager.getInstance().onPurchaseRecorded(order("order-1"));
		assertTrue(store.loadOrders().isEmpty());
	}

	private static OrderInfo order(String orderId) {
		OrderInfo info = new OrderInfo();
		info.orderId = orderId;
		info.sku = "gold";
		info.appId = "app";
		info.userId = "u1";
		info.token = "t1";
		info.timestamp = 42L;
		info.storeType = 30000;
		return info;
	}
}
