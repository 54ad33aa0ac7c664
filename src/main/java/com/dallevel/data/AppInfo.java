/*
 * One app entry built from a JSON object; the id comes from the caller rather than from the JSON.
 */
package com.dallevel.data;

import org.json.JSONObject;

public class AppInfo {
	public final String id;
	public final String name;
	public final String icon;
	public final String androidPackage;

	public int order = Integer.MAX_VALUE;

	public AppInfo(String id, JSONObject json) {
		this.id = id;
		this.name = json.optString("nm");
		this.icon = json.optString("icon");
		this.androidPackage = json.optString("android");

		// A missing "seq" key gives 0 from optInt.
		this.order = json.optInt("seq");
	}
}
