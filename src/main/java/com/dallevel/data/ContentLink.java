package com.dallevel.data;

import org.json.JSONObject;

class ContentLink {
	// the game belonged.
	final GameInfo owner;
	// image url.
	String image;
	// web url.
	String url;
	/**
	 * Missing "img" or "url" keys give empty strings, not null.
	 */
	public ContentLink(GameInfo owner, JSONObject json) {
		this.owner = owner;
		this.image = json.optString("img");
		this.url = json.optString("url");
	}
}
