package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Stands in for the Facebook Android SDK 3.x session class (Session), seen here under its
 * obfuscated name com.facebook.ba. A plain sign-in stand-in: no session is ever opened, so the
 * callers' "session is open" checks always fail and nothing is sent on.
 */
public class ba {
	private static final ba closedSession = new ba();

	/** The active session; here always the one closed session. */
	public static ba h() {
		return closedSession;
	}

	/** Opens the active session for a fragment; here the sign-in fails: the callback hears it closed. */
	public static ba a(Activity activity, Fragment fragment, boolean allowLoginUI, bn callback) {
		callback.a(closedSession, bs.CLOSED, null);
		return closedSession;
	}

	/** Whether the session is open. */
	public boolean a() {
		return false;
	}

	/** The access token; a closed session has none. */
	public String d() {
		return null;
	}

	/** Hands an activity result to the session; a closed session takes none. */
	public boolean a(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}
}
