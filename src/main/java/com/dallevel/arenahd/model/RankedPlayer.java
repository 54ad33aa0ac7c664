/*
 * Holds a ranked player's current and previous rank from the top level of JSON, and id, name,
 * honor and crown from the nested AVA object.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class RankedPlayer {
	
	private String id;
	private String name;
	private int lastRank;
	private int rank;
	private int honor;
	private boolean crown;
	
	public RankedPlayer(JSONObject obj) {
		
		// Missing ranks default to zero.
		lastRank = obj.optInt("LRNK");
		rank = obj.optInt("RNK");
		
		JSONObject ava = obj.optJSONObject("AVA");
		id = ava.optString("ID");
		name = ava.optString("NAME");
		honor = ava.optInt("HON");
		crown = ava.optBoolean("CROWN");
	}

	
	public int getLastRank() {
		return lastRank;
	}

	public String getId() {
		return id;
	}

	
	public String getName() {
		return name;
	}
	

	public int getRank() {
		return rank;
	}

	
	public boolean isCrown() {
		return crown;
	}

}
