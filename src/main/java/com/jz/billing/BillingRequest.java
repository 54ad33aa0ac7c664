/*
 * Base class for one call to the remote billing service, tagged with the service start id that
 * caused it. runRequest first tries to send through the shared static
 * BillingService.marketService. If no binder is there, it binds and queues itself in
 * pendingRequests, which onServiceConnected drains. Subclasses only build and send their bundle in
 * sendRequest.
 */
package com.jz.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

abstract class BillingRequest
{
	final BillingService service;
	/**
	 * Holds the start id from onStart; runPendingRequests passes the highest sent id to stopSelf.
	 */
	private int requestId;

	public final int getRequestId()
	{
		return this.requestId;
	}

	public BillingRequest(BillingService service, int requestId) {
		this.service = service;
		this.requestId = requestId;
	}

	protected Bundle makeRequestBundle(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", this.service.getPackageName());
		return request;
	}

	protected void logResponse(Bundle response) {
		ResponseCode responseCode = ResponseCode.fromCode(response.getInt("RESPONSE_CODE"));
		Log.i("@@Service@@", getClass().getSimpleName() + " received: " + responseCode.name());
	}

	protected void onRemoteException(RemoteException e) {
		// Clearing the shared binder makes later trySend calls fail at once, so those requests
		// queue themselves and start a rebind.
		BillingService.marketService = null;
		Log.e("@@Service@@", "Remote service crashed!");
		e.printStackTrace();
	}

	// Sends now if connected, otherwise queues the request and binds to the market service
	public final boolean runRequest() {

		if(BillingDebug.enabled)Log.i("@@Service@@", "Try to send:\t" + getClass().getSimpleName());

		if (trySend()) {

			if(BillingDebug.enabled)Log.i("@@Service@@", "Success in Sending request:\t" + getClass().getSimpleName());
			return true;
		}

		if (service.bindMarketService()) {
			if(BillingDebug.enabled)Log.i("@@Service@@", "Sent to pedding list:\t" + getClass().getSimpleName());
			// The connection callback arrives later, so adding the request after the bind call
			// still lets onServiceConnected find it.
			service.pendingRequests.add(this);
			return true;
		}

		// false means the request was neither sent nor queued: bindService refused or threw
		// SecurityException.
		return false;
	}

	public final boolean trySend() {

		if (BillingService.marketService != null) {
			try {
				long requestId = sendRequest();

				if(BillingDebug.enabled)if (requestId > 0L) Log.i("@@Service@@", getClass().getSimpleName() + " request sent, request id:\t" + requestId);

				// Counts as sent whenever no RemoteException occurs, even when the returned id is
				// -1.
				return true;
			} catch (RemoteException e) {
				onRemoteException(e);
			}
		}
		return false;
	}

	abstract long sendRequest()
			throws RemoteException;
}
