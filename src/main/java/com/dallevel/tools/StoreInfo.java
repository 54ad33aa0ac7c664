/*
 * Reads the STORE_NAME meta-data string from the app's manifest; returns an empty string if the
 * package lookup fails and null if the key is absent.
 */
package com.dallevel.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class StoreInfo {
	public static String getStoreName(Context ctx) {
		String storeName = "";
		try {
			ApplicationInfo ai;
			ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle extras_data = ai.metaData;
			storeName = extras_data.getString("STORE_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			return storeName;
		}
		return storeName;
	}

}
