/*
 * Reads an arena player's win and loss counts from the top level of server JSON, and id, name,
 * honor and skin from the nested AVA object.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class ArenaPlayer {
	
	private String id;
	private String name;
	private int skin;
	private int wins;
	private int loses;
	private int honor;

	public ArenaPlayer(JSONObject obj) {
		
		wins = obj.optInt("WIN");
		loses = obj.optInt("LOSE");
		
		JSONObject ava = obj.optJSONObject("AVA");
		id = ava.optString("ID");
		name = ava.optString("NAME");
		honor = ava.optInt("HON");
		// The skin sits deeper: under AVA, then CHF, then AVA again.
		skin = ava.optJSONObject("CHF").optJSONObject("AVA").optInt("SKIN");
		
	}
	
	public int getWins() {
		return wins;
	}

	public int getLoses() {
		return loses;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getSkin() {
		return skin;
	}

}
