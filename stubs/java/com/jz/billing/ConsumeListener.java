// Stand-in for the in-app billing helper's consume callback.
package com.jz.billing;

public interface ConsumeListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
