/*
 * Holds the base URL the app talks to and switches it between a line's main and proxy address.
 * selectLine chooses the pair, and init restores the last URL from the "settings" preferences,
 * dropping it if it no longer belongs to that pair. switchLine flips between the two addresses.
 * restoreLine stores the current URL and, when it is the proxy, starts a background check that
 * stores the main URL once the main address answers.
 */
package com.dallevel.arenahd.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dallevel.tools.AccountPrefs;

public class LineManager {

	/**
	 * Created on the first getInstance call; init must run on it before saveUrl, restoreLine or
	 * resetLine, which write through prefs.
	 */
	private static LineManager instance;

	public static final LineUrls devLine = new LineUrls(
			"http://192.168.7.188:8880/", "http://192.168.7.188:8880/");
	public static final LineUrls liveLine = new LineUrls(
			"https://main-line.example/", "https://proxy-line.example/app/");
	private SharedPreferences prefs;

	private LineManager() {

	}

	private String currentUrl;

	public static LineManager getInstance() {
		if (instance == null) {
			instance = new LineManager();
		}
		return instance;
	}

	public static LineUrls selectLine() {
		// A run on this machine points both lines at its own game server with -Dgame.server.url.
		String local = System.getProperty("game.server.url");
		if (local != null) return new LineUrls(local, local);
		// Without the property, the AccountPrefs flag picks the dev pair when set and the live
		// pair otherwise.
		return AccountPrefs.getInstance().isUsingLine() ? devLine : liveLine;
	}

	public String buildGmUrl(String serverKey, String pwd, String op) {
		// Both fixed lines end in a slash, so the path is appended directly; the key, password and
		// operation fill the three query slots in that order.
		return new StringBuilder(getUrl()).append(
				String.format("help/gm/index.jsp?key=%1$s&pwd=%2$s&op=%3$s",
						serverKey, pwd, op)).toString();
	}

	public void init(Context context) {
		prefs = context.getSharedPreferences("settings", 0);
		currentUrl = prefs.getString("lastUrl", selectLine().url);
		// A stored URL that matches neither address of the current pair, as after the line setting
		// changes, is cleared so that getUrl falls back to the main address.
		if (!currentUrl.equals(selectLine().url)
				&& !currentUrl.equals(selectLine().proxyUrl)) {
			resetLine();
		}
	}

	public void saveUrl(String url) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("lastUrl", url);
		editor.commit();
	}

	public String getUrl() {
		// Null or empty, as after resetLine, means the main address of the current pair.
		if (currentUrl == null || currentUrl.equals("")) {
			currentUrl = selectLine().url;
		}
		return currentUrl;
	}

	public void switchLine() {
		Log.d("LineManager", "switchLine");
		// Any URL other than the main address, the proxy included, switches back to main. Only the
		// in-memory value changes; saveUrl or restoreLine stores it.
		if (currentUrl.equals(selectLine().url)) {
			currentUrl = selectLine().proxyUrl;
		} else {
			currentUrl = selectLine().url;
		}
	}

	public void connectMainLine() {
		Log.d("LineManager", "connectMainLine");
		// Each call starts a new checker thread, which saves the main URL on a 200 reply but
		// leaves currentUrl as it is.
		MainLineChecker checker = new MainLineChecker(this);
		checker.start();
	}

	public void restoreLine() {
		saveUrl(currentUrl);
		if (currentUrl.equals(selectLine().proxyUrl)) {
			connectMainLine();
		}
	}

	public void toggleLine() {
		switchLine();
	}
	
	public void resetLine() {
		currentUrl = null;
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("lastUrl");
		editor.commit();
	}
}
