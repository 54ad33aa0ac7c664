/*
 * Game entry parsed from a JSON object, with an optional content link.
 */
package com.dallevel.data;

import org.json.JSONObject;

public class GameInfo {
	// game id.
	private String id;
	// game name.
	private String name;
	// game description.
	private String description;
	// enable
	private boolean enabled;
	// the content link.
	private ContentLink content;

	public GameInfo(JSONObject json) {
		this.id = json.optString("id");
		this.name = json.optString("name");
		this.description = json.optString("des");
		// optBoolean gives false when "on" is absent.
		this.enabled = json.optBoolean("on");
		// The link is built only when "ctt" is present and not null, and it receives this game as
		// its owner.
		if (!json.isNull("ctt"))
			this.content = new ContentLink(this, json.optJSONObject("ctt"));
	}
}
