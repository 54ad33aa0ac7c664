/*
 * An Android service that receives market billing intents and turns them into requests on the
 * remote billing binder. onStart maps a notify action to a purchase-information request, and a
 * state-changed action to parsing and confirming orders. A request that finds no binder waits in
 * pendingRequests. Once onServiceConnected stores the binder in the static marketService, the
 * queued requests are sent in FIFO order, and the service then stops itself with the highest sent
 * start id.
 */
package com.jz.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.remote.billing.api.RemoteBillingService;
import com.remote.billing.api.RemoteBillingServiceStub;

import java.util.LinkedList;

public class BillingService extends Service implements ServiceConnection {
	static RemoteBillingService marketService;
	private static PurchaseListener purchaseListener;
	private static ApiSignatures reserved = null;
	private static BillingService instance=null;

	/**
	 * FIFO queue of BillingRequest objects waiting for a connection; a request leaves it only
	 * after it has been sent.
	 */
	LinkedList pendingRequests = new LinkedList();

	private void handlePurchaseStateChanged(int startId, String signedData, String signature) {

		if(BillingDebug.enabled){
			Log.i("@@Service@@", signedData);
			Log.i("@@Service@@", signature);
		}

		// Security check
		PurchaseInfo info = NonceManager.parsePurchase(signedData, signature);

		// info is null when the nonce is unknown or the JSON fails to parse, and then nothing is
		// confirmed or reported.
		if (info!=null) {

			String[] ids = info.getNotificationIds();

			// These ids cover only orders whose state is neither PURCHASED nor REFUNDED, so only
			// those orders are confirmed here.
			if (ids.length > 0) {
				sendConfirmNotifications(startId, ids);
			}

			if (info.hasPurchases()) {

				purchaseListener.onPurchaseInfoReceived(info);
			}

		}


	}

	private boolean sendConfirmNotifications(int startId, String[] notifyIds) {
		return new ConfirmNotificationsRequest(this, startId, notifyIds).runRequest();
	}

	private boolean sendGetPurchaseInformation(int startId, String[] notifyIds) {
		return new GetPurchaseInformationRequest(this, startId, notifyIds).runRequest();
	}

	final boolean bindMarketService() {
		if(BillingDebug.enabled)Log.i("@@Service@@", "Try bind to market billing service");

		try {

			// flag 1 = BIND_AUTO_CREATE
			if (!bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"), this, 1)) {
				if(BillingDebug.enabled)Log.e("@@Service@@", "Can't bind to market service!");
				return false;
			}

			return true;
		} catch (SecurityException e) {
			Log.e("@@Service@@", "Security error: " + e);
			return false;
		}
	}

	// Sends queued requests; rebinds if one fails, stops the service when all are sent
	private void runPendingRequests() {
		int maxStartId = -1;

		BillingRequest bRequest;

		// Uses peek, not poll, so a request that fails stays at the head and the retry after
		// rebinding starts with it.
		while ((bRequest = (BillingRequest) this.pendingRequests.peek()) != null)
		{
			if (!bRequest.trySend())
				break;
			this.pendingRequests.remove();

			if (maxStartId < bRequest.getRequestId())
				maxStartId = bRequest.getRequestId();
		}

		// The loop stopped early, so the service rebinds. Example: with queued start ids 3 and 5,
		// 3 is sent and 5 fails; 5 stays queued and the service keeps running.
		if (bRequest != null) {
			bindMarketService();
		} else if (maxStartId >= 0) {

			if(BillingDebug.enabled)Log.i("@@Service@@", "stopping service..");
			// Example: when ids 3 and 5 are both sent, this calls stopSelf(5), which stops the
			// service only if no later start has arrived. An empty queue leaves maxStartId at -1,
			// so nothing stops.
			stopSelf(maxStartId);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service runs only through start intents.
		return null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		if(BillingDebug.enabled)Log.i("@@Service@@", "Billing service connected...");

		marketService = RemoteBillingServiceStub.asInterface(service);
		runPendingRequests();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if(BillingDebug.enabled)Log.w("TAG", "Billing service disconnected...");
		// With the binder cleared, the next request queues itself and rebinds.
		marketService = null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		String action = intent.getAction();

		if(BillingDebug.enabled)Log.d("@@Service@@", "Action:\t" + action);

			if (action.equals("com.android.vending.billing.IN_APP_NOTIFY")) {
				// Each intent carries one notification id, which becomes a one-element array.
				String[] notifyIds = new String[] {intent.getStringExtra("notification_id") } ;
				sendGetPurchaseInformation(startId, notifyIds);
		} else if (action.equals("com.android.vending.billing.PURCHASE_STATE_CHANGED")) {
			String signedData = intent.getStringExtra("inapp_signed_data");
			String signature = intent.getStringExtra("inapp_signature");
			handlePurchaseStateChanged(startId, signedData, signature);
		}
	}








}
