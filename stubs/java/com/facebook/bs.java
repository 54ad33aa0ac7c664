package com.facebook;

/**
 * Stands in for the Facebook Android SDK 3.x session state (SessionState), seen here under its
 * obfuscated name com.facebook.bs. The callers only pass it along.
 */
public enum bs {
	CLOSED
}
