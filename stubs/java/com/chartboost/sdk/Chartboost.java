// Stand-in for the Chartboost SDK (interstitial ads). No ad network is reached here: nothing is
// ever shown, and back presses are never taken by an ad. The game's calls are listed in calls
// ("start APP_ID", "create", "start", "resume", "interstitial LOCATION", "stop", "destroy"),
// for a test to read.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {
	public static final List<String> calls = new ArrayList<String>();

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		calls.add("start " + appId);
	}

	public static void onCreate(Activity activity) {
		calls.add("create");
	}

	public static void onStart(Activity activity) {
		calls.add("start");
	}

	public static void onResume(Activity activity) {
		calls.add("resume");
	}

	public static void onStop(Activity activity) {
		calls.add("stop");
	}

	public static void onDestroy(Activity activity) {
		calls.add("destroy");
	}

	/** Whether an ad took the back press: no ad is ever showing. */
	public static boolean onBackPressed() {
		return false;
	}

	/** Shows nothing. */
	public static void showInterstitial(String location) {
		calls.add("interstitial " + location);
	}
}
