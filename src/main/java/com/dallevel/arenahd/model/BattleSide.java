/*
 * Reads one side of a battle from JSON: player id, name, two counts, and the avatar name and skin
 * nested under CHF.AVA.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class BattleSide {
	private int skin;
	private String playerId;
	private String name;
	private String avatarName;
	private int count;
	private int defenseCount;

	public BattleSide(JSONObject json) {
		this.name = json.optString("NAME");
		this.playerId = json.optString("ID");
		// getAllCount returns CNT and getKilledCount returns DCNT; missing numbers read as 0 and
		// missing strings as empty.
		this.count = json.optInt("CNT");
		this.defenseCount = json.optInt("DCNT");
		// getChairmanName returns this avatar name and getIconId returns the skin read on the next
		// line.
		this.avatarName = json.optJSONObject("CHF").optJSONObject("AVA").optString("NAME");
		this.skin = json.optJSONObject("CHF").optJSONObject("AVA").optInt("SKIN");
	}

	public String getPlayerId() {
		return this.playerId;
	}

	public String getName() {
		return this.name;
	}

	public String getChairmanName() {
		return this.avatarName;
	}

	public int getIconId() {
		return this.skin;
	}

	public int getAllCount() {
		return this.count;
	}

	public int getKilledCount() {
		return this.defenseCount;
	}
}
