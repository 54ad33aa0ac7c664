// Stand-in for the Tapjoy SDK's TapjoyConnect (offer wall ads). No ad network is reached here:
// connecting succeeds at once without contacting anyone, the offer wall has no offers, and a
// completed action goes nowhere. What the game handed it is listed in calls, for a test to read.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	/** The game's calls with their ids ("connect APP_ID", "user USER_ID", "offers CURRENCY_ID", "action ACTION_ID"). */
	public static final List<String> calls = new ArrayList<String>();

	public static void requestTapjoyConnect(Context context, String appId, String secretKey,
			Hashtable<String, String> flags, TapjoyConnectNotifier notifier) {
		instance = new TapjoyConnect();
		calls.add("connect " + appId);
		notifier.connectSuccess();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setUserID(String userId) {
		calls.add("user " + userId);
	}

	public void showOffersWithCurrencyID(String currencyId, boolean enableCurrencySelector,
			TapjoyOffersNotifier notifier) {
		calls.add("offers " + currencyId);
		notifier.getOffersResponseFailed("no offers");
	}

	public void actionComplete(String actionId) {
		calls.add("action " + actionId);
	}
}
