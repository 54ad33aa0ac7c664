/*
 * Keeps account state in the private "account" SharedPreferences file behind one instance that
 * init creates and getInstance returns, which is null until init has run. It stores credentials as
 * a name, a password or token, and a display length, and it keeps one gct timestamp per account
 * that only moves forward. It also reports device facts: a device id, the app's version name and
 * whether the screen is tablet-sized.
 */
package com.dallevel.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AccountPrefs {
	public static AccountPrefs getInstance() {
		return instance;
	}
	
	private SharedPreferences prefs;
	private static AccountPrefs instance;
	private Context context;
	/**
	 * Copy of the "using_line" preference, read once in the constructor and kept in step by
	 * setUsingLine.
	 */
	private boolean usingLine;
	
	private AccountPrefs(Context cxt) {
		context = cxt;
		prefs = cxt.getSharedPreferences("account", Context.MODE_PRIVATE);
		usingLine = prefs.getBoolean("using_line", false);
	}
	
	/**
	 * Only the first call creates the instance; later calls keep the first context.
	 */
	public static final void init(Context cxt) {
		if (instance == null) {
			instance = new AccountPrefs(cxt);
		}
	}
	
	public static void openAppOrMarket(Context c,
			String packageName) {
		Intent i = c.getPackageManager().getLaunchIntentForPackage(packageName);
		if (i == null) {
			String marketUrl = "market://details?id=" + packageName;
			i = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
			
		} else {
			i.setPackage(null);
		}
		c.startActivity(i);
	}
	
	private static PackageInfo getPackageInfo3(Context cxt) throws PackageManager.NameNotFoundException {
		return cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
	}
	
	/**
	 * When nothing is stored for the account, the current server clock time is returned rather
	 * than zero.
	 */
	public Long getGctTime(String account) {
		return prefs.getLong("gct_"+account, ServerClock.currentTimeMillis());
	}
	
	/**
	 * Stores gct only if it is newer than the saved value, which counts as 0 when absent: with
	 * 5000 saved, 4000 is ignored and 6000 is kept.
	 */
	public void setGctTime(String account, long gct) {
		if (gct > prefs.getLong("gct_"+account, 0)) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong("gct_"+account, gct);
			edit.commit();
		}
	}
	
public void saveCredentials(String account, String passwOrToken, int pwdLen) {
		
		SharedPreferences.Editor edit = prefs.edit();
		
		edit.putString("name", account);
		edit.putString("pwd", passwOrToken);
		edit.putInt("pwd_len", pwdLen);
		edit.commit();
	}
	
	public void setUsingLine(boolean enabled) {
		usingLine = enabled;
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("using_line", enabled);
		e.commit();
	}
	
	public NameValuePair getCredentials() {
		if (prefs.contains("name")) {
			String name = prefs.getString("name", "");
			String pwd = prefs.getString("pwd", null);
			
			return new BasicNameValuePair(name, pwd);
		}
		
		return null;
	}
	
	public boolean hasCredentials() {
		NameValuePair nv = getCredentials();
		return nv != null && nv.getValue() != null;
	}
	
	/**
	 * Without a stored pwd_len the stored password's own length is used, and 0 when no password is
	 * stored.
	 */
	public int getPasswordLength() {
		int defaultLen = prefs.getString("pwd", "").length();
		return prefs.getInt("pwd_len", defaultLen);
	}
	
	public String getMaskedPassword() {
		int passwLen = getPasswordLength();
		StringBuffer sb = new StringBuffer(passwLen);
		for (int i = 0; i < passwLen; i++) {
			sb.append('*');
		}
		return sb.toString();
	}
	
	/**
	 * Keeps "name", so getCredentials still returns a pair afterwards but with a null value, which
	 * hasCredentials reports as false.
	 */
	public void clearCredentials() {
		SharedPreferences.Editor edit = prefs.edit(); 
		edit.remove("pwd");
		edit.remove("pwd_len");
		edit.commit();
	}

	public String getDeviceId3() {
		// Falls back to the ANDROID_ID setting when telephony gives no id.
		String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
        .getDeviceId();
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
	
	public String getVersionName() {
		String versionName = "0.0";
		try {
			versionName = getPackageInfo3(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	public boolean isTablet() {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		// Width in dp is pixels over density: 1200 px at density 2.0 gives 600 dp, which counts as
		// a tablet.
		float dpWidth = m.widthPixels / m.density;
		return dpWidth >= 600;
	}

	public boolean isUsingLine() {
		return usingLine;
	}
}
