/*
 * Wraps the Tapjoy SDK as one instance, created by init and returned by getInstance, which gives
 * null before init. The constructor reads the app id, secret and second currency id from the
 * manifest metadata and requests a connection. Until TapjoyConnectCallback reports success,
 * notReady stays true: offer and action calls return at once, and setUserId only stores the id.
 * While an offers request is open, offersPending blocks another, and either offers response clears
 * it.
 */
package com.garvonor.android.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyOffersNotifier;

import java.util.Hashtable;

public class TapjoyManager implements TapjoyOffersNotifier { 
	String pendingUserId;
	static final String TAG = TapjoyManager.class.getCanonicalName();

	private Context context = null;
	private String currencyId = null;
	private String secondCurrencyId = null;
	final Handler mainHandler = new Handler();

	private TapjoyManager(Context context) {
		this.context = context;
		Log.d(TAG,"Offer init");
		// Any exception while reading the metadata or requesting the connection is only logged,
		// which leaves notReady true.
		try {
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();
			connectFlags.put("enable_logging", "true");                   
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			String appId = ai.metaData.getString("TAPJOY_APP_ID");
			String office_appId = ai.metaData.getString("TAPJOY_APP_SECRET");

			// the app id doubles as the default currency id
			currencyId = appId;

			secondCurrencyId = ai.metaData.getString("TAPJOY_APP_SECOND_CURRENCY_ID");
			// With an empty or missing app id no connection is requested, so the manager never
			// becomes ready.
			if (currencyId != null && currencyId.length() != 0)
				TapjoyConnect.requestTapjoyConnect(context, appId,
						office_appId, connectFlags,
						new TapjoyConnectCallback(this));

		} catch (Exception e) {
			Log.e(TAG, "failed to get tapjoy appId/secret");
		}


	}

	boolean notReady = true;
	private boolean offersPending = false;

	private static TapjoyManager instance = null;

	public static TapjoyManager getInstance() {
		return instance;
	}
	public static void init(Context context){
		instance = new TapjoyManager(context);		
	}

	public void setUserId(String uid) {
		if (notReady) 	{
			Log.d(TAG,"setUserID but noReady");
			pendingUserId = uid;
		}
		else {
			Log.d(TAG, "setUserID");
			TapjoyConnect.getTapjoyConnectInstance().setUserID(uid);                
		} 
	}

	public void showOffers(boolean useDefaultCurrencyId) {
		if (notReady) return;
		// Both offer methods share this flag, so a call for either currency is dropped while any
		// request is open.
		if (!offersPending) {		
			offersPending=true;
			TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(currencyId, useDefaultCurrencyId, this);
		}
	}
	
	public void completeAction(String tag) {
		if (notReady) return; 
		Log.d(TAG, "actionComplete");
	    TapjoyConnect.getTapjoyConnectInstance().actionComplete(tag); 		
	}
	
	public void showSecondOffers(boolean useDefaultCurrencyId) {
		if (notReady) return;
		if (!offersPending) {		
			offersPending=true;
			TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID(secondCurrencyId, useDefaultCurrencyId, this);
		}
	}

	@Override
	public void getOffersResponse() {
		offersPending = false;
	}

	@Override
	public void getOffersResponseFailed(String error) {
		offersPending = false;
	}
}
