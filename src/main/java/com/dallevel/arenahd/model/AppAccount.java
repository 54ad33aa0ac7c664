package com.dallevel.arenahd.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.data.Identifiable;

public class AppAccount extends Commodity implements Identifiable {
	private String androidId;
	private String appId;

	public AppAccount(String jsonItem) throws IOException, JSONException {
		super(jsonItem);
	}

	@Override
	public int getTypeCode() {
		return 402;
	}

	/**
	 * Base fields are parsed first; a missing "APPID" or "ANDROID_ID" becomes an empty string
	 * through optString.
	 */
	@Override
	protected void parse(JSONObject jsonItem) throws JSONException {
		super.parse(jsonItem);
		this.appId = jsonItem.optString("APPID");
		this.androidId = jsonItem.optString("ANDROID_ID");
	}

	/**
	 * Key, title and icon URL return name, app id and Android id; the subtitle reuses the mini
	 * image path.
	 */
	@Override
	public String getKey() {
		return this.name;
	}

	@Override
	public String getSubtitle() {
		return getMiniImagePath();
	}

	@Override
	public String getTitle() {
		return this.appId;
	}

	@Override
	public String getIconUrl() {
		return this.androidId;
	}
}
