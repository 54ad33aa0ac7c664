// Stand-in for the Chartboost SDK (interstitial ads). No ad network is reached here: nothing is
// ever shown, and back presses are never taken by an ad.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** Whether an ad took the back press: no ad is ever showing. */
	public static boolean onBackPressed() {
		return false;
	}

	/** Shows nothing. */
	public static void showInterstitial(String location) {
	}
}
