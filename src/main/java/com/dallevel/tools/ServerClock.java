package com.dallevel.tools;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * The server's clock, kept as an offset from this device's clock. Times are milliseconds.
 */
public class ServerClock {
	private static long offset;

	/**
	 * Takes the server's current time, as a reply reports it.
	 */
	public static void setServerTime(long serverTime) {
		offset = serverTime - System.currentTimeMillis();
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis() + offset;
	}

	/**
	 * A server time as this device's clock shows it.
	 */
	public static long toLocal(long serverTime) {
		return serverTime - offset;
	}

	/**
	 * Date and time of a local time, as the device's settings show them.
	 */
	public static String formatTime(Context context, long localTime) {
		return DateUtils.formatDateTime(context, localTime,
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
	}
}
