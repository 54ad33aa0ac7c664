/*
 * Keeps the app's saved accounts in the private "arena" SharedPreferences file and caches them in
 * static fields that every caller shares. loadAccounts fills the name list and password map once,
 * from the comma-joined "namelist" entry plus one entry per name that holds its password.
 * saveAccount, removeAccount and clearLastLogin change that cache and then rewrite those entries.
 * The same file also holds the last seen version code and the ad flag, and small helpers read
 * device and package data.
 */
package com.dallevel.arenahd.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountManager {

	/**
	 * Maps each name to its password and is filled lazily by loadAccounts; null means nothing has
	 * been loaded yet.
	 */
	private static HashMap passwordMap;
	/**
	 * Holds the saved names in stored order; saveAccount moves the saved name to index 0, so the
	 * list runs from the most recently saved name.
	 */
	private static ArrayList nameList;
	/**
	 * Holds the name last saved or read from the "lastlogin" entry; getLastLoginPair returns it
	 * only while the password map still holds that name.
	 */
	private static String lastLogin;
	/**
	 * Set only by saveAccount and read by getCurrentPair, which returns null until the first save.
	 */
	private static String currentName, currentPassword;
	private static String emptyString = "";

	/**
	 * Opened once by ensurePrefs. markTlpShown writes through it directly, so ensurePrefs, or a
	 * method that calls it, must have run first.
	 */
	private static SharedPreferences prefs = null;

	/**
	 * Returns 0 for a saved name, otherwise the number of saved names
	 * without the "tlp_" flag.
	 */
	public static int getPosition(Context context, String test) {
		int result = 0;
		ArrayList names = getNameList(context);
		if (names != null) {
			// Names are compared ignoring case, and a match returns early even when some names
			// were already counted. Example: with saved [a, b, c] and only b flagged, test "d"
			// gives 2 and test "B" gives 0.
			for (String name : (ArrayList<String>) names) {
				if (name.equalsIgnoreCase(test)) {
					return 0;
				}
				if (!prefs.getBoolean("tlp_" + name, false)) {
					result++;
				}
			}
		}
		return result;
	}

	public static NameValuePair getCurrentPair() {
		return currentName != null ? new BasicNameValuePair(currentName,
				currentPassword) : null;
	}

	public static final void ensurePrefs(Context ctx) {
		if (prefs == null) {
			// Mode 0 keeps the file private to the app; the first Context passed opens it and
			// later ones are ignored.
			prefs = ctx.getSharedPreferences("arena", 0);
		}
	}

	public static void markTlpShown(String name) {
		SharedPreferences.Editor editor = prefs.edit();
		// The key is "tlp_" plus the exact name, the same key getPosition reads, so a flagged name
		// no longer counts there.
		editor.putBoolean("tlp_" + name, true);
		editor.commit();
	}

	public static void saveAccount(String name, String password, String action,
			Context ctx) {
		ensurePrefs(ctx);
		loadAccounts(ctx);
		currentName = name;
		currentPassword = password;
		SharedPreferences.Editor editor = prefs.edit();

		// Drops at most one earlier entry that matches ignoring case, so the list keeps one entry
		// spelled as passed. Example: [bob, Ann] saving "ann" gives [ann, bob], stored as
		// "ann,bob".
		for (Iterator i = nameList.iterator(); i.hasNext();) {
			String s = (String) i.next();
			if (s.equalsIgnoreCase(name)) {
				i.remove();
				break;
			}
		}
		nameList.add(0, name);
		StringBuffer newNames = new StringBuffer();
		int count = nameList.size();
		for (int i = 0; i < count; i++) {
			newNames.append((String) nameList.get(i));
			if (i < count - 1) {
				newNames.append(",");
			}
		}
		editor.putString("namelist", new StringBuffer(newNames.toString())
				.toString());
		lastLogin = name;
		passwordMap.put(name, password);
		// The password is stored under the name itself as key; loadAccounts reads it back the same
		// way and skips a listed name that has no such entry.
		editor.putString(name, password);
		editor.putString("lastlogin", name);
		// commit writes synchronously, so the entries are stored when this returns.
		editor.commit();
	}

	public static String getPassword(Context ctx, String name) {
		loadAccounts(ctx);
		// The lookup is case-sensitive and gives null for an unknown name.
		return (String) passwordMap.get(name);
	}

	public static final boolean isVersionCurrent(Context ctx) {
		ensurePrefs(ctx);
		try {
			PackageInfo pinfo = getPackageInfo2(ctx);
			int currentVersion = pinfo.versionCode;
			// -1 comes back when nothing was saved, so before the first saveVersion this is false
			// for any non-negative versionCode. After that it stays true until the app's
			// versionCode rises.
			int version = prefs.getInt("version", -1);
			return version >= currentVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A failed package lookup counts as not current.
		return false;
	}

	public static final void saveVersion(Context ctx) {
		ensurePrefs(ctx);
		try {
			PackageInfo pinfo = getPackageInfo2(ctx);
			int currentVersion = pinfo.versionCode;

			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("version", currentVersion);
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void removeAccount(Context ctx, String account) {
		ensurePrefs(ctx);
		loadAccounts(ctx);
		// Matches exactly, unlike saveAccount's case-blind match; lastLogin and the "lastlogin"
		// entry are left as they are.
		if (nameList.contains(account)) {
			nameList.remove(account);
		}
		if (passwordMap.containsKey(account)) {
			passwordMap.remove(account);
		}
		SharedPreferences.Editor editor = prefs.edit();
		StringBuffer newNames = new StringBuffer();
		int count = nameList.size();
		for (int i = 0; i < count; i++) {
			newNames.append((String) nameList.get(i));
			if (i < count - 1) {
				newNames.append(",");
			}
		}
		editor.putString("namelist", new StringBuffer(newNames.toString())
				.toString());
		editor.remove(account);
		editor.commit();
	}

	public static ArrayList getNameList(Context ctx) {
		loadAccounts(ctx);
		return nameList;
	}

	public static void loadAccounts(Context ctx) {
		// Only the first call reads preferences; later calls reuse the cached list and map.
		if (passwordMap == null) {
			ensurePrefs(ctx);
			if (passwordMap == null) {
				nameList = new ArrayList();
				passwordMap = new HashMap();
				String savedNames = prefs.getString("namelist", "");
				if (savedNames.length() > 0) {
					// Only the text after the last ':' is read as the name list, and with no ':'
					// that is the whole string. Example: "a,b" with a password stored only for a
					// loads [a].
					String[] parts = savedNames.split(":");
					String[] ids = parts[parts.length - 1].split(",");

					for (int i = 0, length = ids.length; i < length; i++) {
						String password = prefs.getString(ids[i], null);
						if (password != null) {
							passwordMap.put(ids[i], password);
							nameList.add(ids[i]);
						}
					}
				}
				lastLogin = prefs.getString("lastlogin", null);
			}
		}
	}

	public static NameValuePair getLastLoginPair(Context ctx) {
		ensurePrefs(ctx);
		loadAccounts(ctx);
		NameValuePair pair = null;
		// Gives null when no last login is known or its password is gone from the map.
		if (lastLogin != null && passwordMap.containsKey(lastLogin)) {
			String name = lastLogin;
			String password = (String) passwordMap.get(lastLogin);
			pair = new BasicNameValuePair(name, password);
		}
		return pair;
	}

	public static void clearLastLogin(Context ctx) {
		ensurePrefs(ctx);
		// lastLogin is non-null only after loadAccounts or saveAccount has run, so the cached map
		// and list exist here.
		if (lastLogin != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(lastLogin);
			String removed = lastLogin;
			lastLogin = null;
			passwordMap.remove(removed);
			nameList.remove(removed);
			StringBuffer newNames = new StringBuffer();
			int count = 0;
			// The stored list is rebuilt from the map's keys, so its order follows HashMap
			// iteration, and the first remaining key becomes the new last login. With no accounts
			// left, "lastlogin" is removed and "namelist" is stored empty.
			for (Iterator i = passwordMap.keySet().iterator(); i.hasNext();) {
				String name = (String) i.next();
				if (!name.equals(removed)) {
					if (count == 0) {
						lastLogin = name;
					} else {
						newNames.append(",");
					}
					newNames.append(name);
					count++;
				}
			}

			if (lastLogin != null) {
				editor.putString("lastlogin", lastLogin);
			} else {
				editor.remove("lastlogin");
			}
			editor.putString("namelist", new StringBuffer(newNames.toString())
					.toString());
			editor.commit();
		}
	}

	public static String getDeviceId2(Context ctx) {
		TelephonyManager manager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = manager.getDeviceId();
		// When the telephony id is null, the Settings.Secure ANDROID_ID is used instead.
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(
					ctx.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}

	public static String getVersionName(Context ctx) {
		// Returned unchanged when the package lookup fails.
		String version = "0.0";
		try {
			PackageInfo pinfo = getPackageInfo2(ctx);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static void disableAd(Context ctx) {
		ensurePrefs(ctx);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("showad", false);
		editor.commit();
	}

	public static boolean shouldShowAd(Context ctx) {
		ensurePrefs(ctx);
		// Ads show by default until disableAd stores false.
		boolean should = prefs.getBoolean("showad", true);
		return should;
	}

	private static PackageInfo getPackageInfo2(Context ctx)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = ctx.getPackageManager();
		return pm.getPackageInfo(ctx.getPackageName(), 0);
	}

}
