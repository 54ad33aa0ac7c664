package com.facebook;

/**
 * Stands in for the Facebook Android SDK 3.x session callback (Session.StatusCallback), seen here
 * under its obfuscated name com.facebook.bn.
 */
public interface bn {
	void a(ba session, bs state, Exception exception);
}
