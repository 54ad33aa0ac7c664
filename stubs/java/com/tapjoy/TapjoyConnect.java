// Stand-in for the Tapjoy SDK's TapjoyConnect (offer wall ads). No ad network is reached here:
// connecting always fails and no offers are shown.
package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	private String userId;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
		instance = new TapjoyConnect();
		notifier.connectFail();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
		this.userId = userId;
	}

	public void showOffersWithCurrencyID(String currencyId, boolean enableCurrencySelector,
			TapjoyOffersNotifier notifier) {
		notifier.getOffersResponseFailed("no offers");
	}

	public void actionComplete(String actionId) {
	}
}
