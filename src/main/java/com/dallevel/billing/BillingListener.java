/*
 * Receives billing errors as a numeric code plus message, and completed orders.
 */
package com.dallevel.billing;

public interface BillingListener {
	void onError(int i, String str);

	void onPurchased(OrderInfo orderInfo);
}
