// Stand-in for the store's market billing service interface (the v2 billing AIDL).
package com.remote.billing.api;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteBillingService {
	Bundle sendBillingRequest(Bundle request) throws RemoteException;
}
