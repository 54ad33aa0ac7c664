// Stand-in for the GCM client library's registrar (obfuscated name b). This machine has no
// Google push service: the device check fails, nothing is ever registered.
package com.google.android.gcm;

import android.content.Context;

public final class b {
	/** Checks the device; there is no push service here. */
	public static void a(Context context) {
		throw new UnsupportedOperationException("no push service on this device");
	}

	/** Checks the manifest. */
	public static void b(Context context) {
	}

	/** Registers with the sender ids; registers nothing. */
	public static void a(Context context, String... senderIds) {
	}

	/** Unregisters. */
	public static void c(Context context) {
	}

	/** Releases what the registrar holds for the context; it holds nothing. */
	public static void d(Context context) {
	}

	/** Registration id: none. */
	public static String f(Context context) {
		return "";
	}

	/** Is registered. */
	public static boolean g(Context context) {
		return false;
	}

	/** Is registered on the server. */
	public static boolean i(Context context) {
		return false;
	}
}
