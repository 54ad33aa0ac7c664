// Stand-in for the market billing service's binder stub. There is no store here: every request
// is answered with response code 3 (billing unavailable) and no request id, so nothing is bought.
package com.remote.billing.api;

import android.os.Bundle;
import android.os.IBinder;

public class RemoteBillingServiceStub {
	public static RemoteBillingService asInterface(IBinder binder) {
		return new RemoteBillingService() {
			public Bundle sendBillingRequest(Bundle request) {
				Bundle response = new Bundle();
				response.putInt("RESPONSE_CODE", 3);
				response.putLong("REQUEST_ID", -1L);
				return response;
			}
		};
	}
}
