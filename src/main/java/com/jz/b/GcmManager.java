/*
 * Keeps push registration in step with an "enabled" flag stored in the private "gcm" preferences
 * file. setup records the listener and the application context, runs two library calls, and then
 * reconciles; setEnabled saves the flag and reconciles again. All state is static, so one listener
 * and one cached preferences object serve the whole process.
 */
package com.jz.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class GcmManager {
	private static SharedPreferences preferences = null;

	/**
	 * Starts true, so it reads true even before setup runs; only a failed setup sets it to false.
	 */
	static boolean isSetUp = true;
	static GcmListener listener = null;
	private static Context appContext;

	public static GcmListener getListener() {
		return listener;
	}

	public static final void setup(Context context, GcmListener l) {

		listener = l;
		// Keeps the application context rather than the caller's, so the static field does not
		// hold an activity.
		appContext = context.getApplicationContext();

        Log.i("GCMManager", "setup");

		try {
			// GCM library checks; an exception here means GCM can't be used
			com.google.android.gcm.b.a(context);
			com.google.android.gcm.b.b(context);

			isSetUp = true;
			doSet(context);

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the two calls or from doSet ends up here, so no callback is sent.
			isSetUp = false;
		}

	}

	public static void setEnabled(boolean set, Context context) {

		// Cached from the first context passed in and reused on every later call.
		if (preferences == null)
			preferences = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);

		SharedPreferences.Editor ed = preferences.edit();
		ed.putBoolean("enabled", set);
		// commit writes before returning, so doSet below already sees the new flag.
		ed.commit();

		doSet(context);
	}

	public static boolean isEnabled(Context context) {

		if (preferences == null) {
			preferences = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
		}

		// A missing key counts as enabled.
		boolean enabled =preferences.getBoolean("enabled", true);

		return enabled;

	}

	// Brings the GCM registration in line with the "enabled" preference
	private static void doSet(Context context) {

        Log.i("GCMManager", "doSet");

		boolean enabled = isEnabled(context);

		if (enabled) {
			if (com.google.android.gcm.b.g(context)) {
                Log.i("GCMManager", "doSet isRegistered");

				// The listener gets (true, result of b.f) only when b.g is true and b.i is false.
				// A null listener skips the call, for example when setEnabled runs before setup.
				if (!com.google.android.gcm.b.i(context) && listener!=null) {
					listener.onRegistrationChanged(true, com.google.android.gcm.b.f(context));
				}
			}
			else {
                Log.i("GCMManager", "doSet register");
				com.google.android.gcm.b.a(context, "YOUR_GCM_SENDER_ID");
			}

		}
		else {

			if (com.google.android.gcm.b.g(context)) {
				com.google.android.gcm.b.c(context);
			}
			else {
				// With the flag off and b.g false, the listener gets (false, null) only when b.i
				// is true.
				if (com.google.android.gcm.b.i(context) && listener != null){
					listener.onRegistrationChanged(false, null);
				}
			}


		}

	}


}
