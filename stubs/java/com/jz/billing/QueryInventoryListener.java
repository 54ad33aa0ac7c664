// Stand-in for the in-app billing helper's inventory query callback.
package com.jz.billing;

public interface QueryInventoryListener {
	void onQueryFinished(BillingResult result, Inventory inventory);
}
