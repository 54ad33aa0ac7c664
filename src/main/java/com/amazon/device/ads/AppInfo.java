package com.amazon.device.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/*
 * Helper class that retrieves information from the host application's Java package and
 * stores it in a form that is convenient for ads to consume.
 *
 */
class AppInfo {
	// A JSON snippet to be sent with an ad request.
	private String json;

    // package information
    private String appLabel;
    private String versionCode;
    private String versionName;
    private String packageName;
	
    /**
     * All fields stay null, so getJson returns null and package info is left out of the URL.
     */
    protected AppInfo() {
    }
    
	/*
	 * Constructor that attempts to retrieve a host application's Java package information and store
     * it in memory, in a form that is convenient for ads to consume.
	 */
	public AppInfo(Context context) {
        // package name
        packageName = context.getPackageName();
        
        // application label
        PackageManager pm = context.getPackageManager();
        appLabel = (String) pm.getApplicationLabel(context.getApplicationInfo());

        // version code/name
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request no extra package data; only versionName and versionCode are read
            // below.
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // leave packageInfo null; empty version values are used below
        }

		// If the lookup failed, both version fields become empty strings rather than null.
		versionName = (packageInfo != null) ? packageInfo.versionName : "";
		versionCode = (packageInfo != null) ? Integer.toString(packageInfo.versionCode) : "";
						
		JSONObject jsonObject = new JSONObject();
		// The short keys lbl, pn, v and vn are the names sent in the request; versionCode goes out
		// as a string.
		JsonUtils.put(jsonObject, "lbl", appLabel);
		JsonUtils.put(jsonObject, "pn", packageName);
        JsonUtils.put(jsonObject, "v", versionCode);
        JsonUtils.put(jsonObject, "vn", versionName);
		json = jsonObject.toString();
	}

    public String getJson() {
		return json;
	}
}
