/*
 * Holds a unit's key, name, level and rank read from JSON, with getters for name and level only.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class BattleUnit {
	private String key;
	private String name;
	private int level;
	private int rank;

	public BattleUnit(JSONObject json) {
		this.key = json.optString("KEY");
		this.name = json.optString("NAME");
		this.level = json.optInt("LV");
		this.rank = json.optInt("RNK");
	}

	public String getName() {
		return this.name;
	}

	public int getLevel() {
		return this.level;
	}
}
