/*
 * Wraps a PlayerInfo built from the AVA object inside the given JSON, adds the ST value, and
 * exposes both under the Product method names.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarRecord extends PlayerInfo implements Product {
	public int stat;

	/**
	 * AVA and ST are both required here, because getJSONObject and getInt throw JSONException when
	 * the key is missing.
	 */
	public AvatarRecord(JSONObject jsonObj, Player3 owner) throws JSONException {
		super(jsonObj.getJSONObject("AVA"), owner);
		this.stat = jsonObj.getInt("ST");
	}

	@Override
	public int getTier() {
		return stat;
	}

	public String getDisplayName() {
		return getKey3();
	}

	@Override
	public boolean isStackable() {
		// Stackable exactly when the wrapped player info reports crowned.
		return isCrown();
	}

	@Override
	public Object getKey() {
		return getDisplayName();
	}

	@Override
	public String getKey2() {
		return getName();
	}

	@Override
	public int getQuality() {
		return getLevel();
	}
}
