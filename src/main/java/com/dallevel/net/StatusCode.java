package com.dallevel.net;

/**
 * The outcome a finished request reports when it did not succeed. A successful request reports
 * none (null).
 */
public interface StatusCode {
	/** The string resource with the message for this outcome. */
	int getMessageResId();
}
