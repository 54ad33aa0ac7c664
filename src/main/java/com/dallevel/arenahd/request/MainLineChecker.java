/*
 * Runs on its own thread, opens the current line's main URL and, on an HTTP 200 reply, stores that
 * URL as the last one in the owner's preferences. Any exception is printed, and the connection is
 * closed in finally.
 */
package com.dallevel.arenahd.request;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

class MainLineChecker extends Thread {

	final LineManager	owner;

	MainLineChecker(final LineManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	/** 
	* @see java.lang.Thread#run() 
	*/
	public void run() {
		HttpURLConnection con = null;
		try {
			URL url = new URL(LineManager.selectLine().url);
			con = (HttpURLConnection) url.openConnection();
			con.connect();
			if (con.getResponseCode() == 200) {
				Log.d("LineManager", "mainline is OK");
				owner.saveUrl(LineManager.selectLine().url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			con.disconnect();
		}
	}
}
