/*
 * Holds a player's name, key, level and skin. These are copied either from an existing PlayerInfo
 * or from JSON fields, where missing fields become empty or zero.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class PlayerProfile2 {

	private String name;
	private String key;
	private int level;
	private int skin;
	
	public PlayerProfile2(PlayerInfo player) {
		
		name = player.getName();
		key = player.getKey3();
		level = player.getLevel();
		skin = player.getSkin();
		
	}
	
	public PlayerProfile2(JSONObject obj) {
		
		name = obj.optString("NAME");
		key = obj.optString("KEY");
		level = obj.optInt("LV");
		skin = obj.optInt("SKIN");
		
	}

	public String getName() {
		return name;
	}

	public String getKey() {
		return key;
	}

	public int getLevel() {
		return level;
	}

	public int getSkin() {
		return skin;
	}
	
}
