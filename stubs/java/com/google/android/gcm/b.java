// Stand-in for the GCM client library's registrar (obfuscated name b). The device passes its
// checks, but no push service answers here: register and unregister reach no one, so nothing is
// ever registered by itself. The registration id is the one that the push service's answer left
// (GCMBaseIntentService keeps it, as the library does); only a test delivers such an answer.
// What the game asked of the registrar is listed in requests, for a test to read.
package com.google.android.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class b {
	/** The game's register ("register SENDER...") and unregister ("unregister") calls, in order. */
	public static final List<String> requests = new ArrayList<String>();

	/** Checks the device: it passes. */
	public static void a(Context context) {
	}

	/** Checks the manifest. */
	public static void b(Context context) {
	}

	/** Registers with the sender ids: asks a push service that does not answer here. */
	public static void a(Context context, String... senderIds) {
		requests.add("register " + String.join(" ", Arrays.asList(senderIds)));
	}

	/** Unregisters: asks a push service that does not answer here. */
	public static void c(Context context) {
		requests.add("unregister");
	}

	/** Releases what the registrar holds for the context; it holds nothing. */
	public static void d(Context context) {
	}

	/** Registration id: the one the push service's last answer gave, or "". */
	public static String f(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).getString("regId", "");
	}

	/** Is registered: a registration id is kept. */
	public static boolean g(Context context) {
		return f(context).length() > 0;
	}

	/** Is registered on the server: the game never tells the registrar so. */
	public static boolean i(Context context) {
		return false;
	}

	static void keep(Context context, String registrationId) {
		context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE).edit()
				.putString("regId", registrationId).commit();
	}
}
