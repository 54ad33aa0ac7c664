// Stand-in for the in-app billing helper's store setup callback.
package com.jz.billing;

public interface SetupListener {
	void onSetupFinished(BillingResult result);
}
