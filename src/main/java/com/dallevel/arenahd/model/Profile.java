/*
 * Wraps a profile read from JSON: the avatar from "AVA", an item requirement built from the "ITEM"
 * string, and the timestamp "TS". Absent keys give an empty item string and a timestamp of 0.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class Profile
{
	private PlayerProfile2 avatar;
	private Requirement item;
	private long timestamp;

	public Profile(JSONObject o)
	{
		avatar = new PlayerProfile2(o.optJSONObject("AVA"));
		item = new Requirement(o.optString("ITEM"));
		timestamp = o.optLong("TS");
	}

	public PlayerProfile2 getAvatar()
	{
		return avatar;
	}

	public Requirement getItem()
	{
		return item;
	}

	public long getTimestamp()
	{
		return timestamp;
	}
}
