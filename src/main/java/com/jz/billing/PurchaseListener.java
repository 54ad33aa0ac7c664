/*
 * Purchase callbacks; the info callback does nothing by default.
 */
package com.jz.billing;

public interface PurchaseListener
{
	default void onPurchaseInfoReceived(PurchaseInfo info) {}

	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
