/*
 * Version data parsed from a JSON object; of its four fields, only the resource hash is exposed.
 */
package com.dallevel.data;

import org.json.JSONObject;

public class AppVersionInfo {
	// application version.
	private String appVersion;
	// resource url.
	private String resourceUrl;
	// resource hash.
	private String resourceHash;
	// announcement.
	private String announcement;

	public AppVersionInfo(JSONObject json) {
		// Each field is assigned only when its key is present and not JSON null, so an absent key
		// leaves the field null rather than empty.
		if (!json.isNull("appver"))
			this.appVersion = json.optString("appver");
		if (!json.isNull("resurl"))
			this.resourceUrl = json.optString("resurl");
		if (!json.isNull("reshash"))
			this.resourceHash = json.optString("reshash");
		if (!json.isNull("ann"))
			this.announcement = json.optString("ann");
	}

	public String getResourceHash() {
		return resourceHash;
	}
}
