/*
 * Holds one honor leaderboard row parsed from JSON. The display rank is passed in as a string by
 * the list that builds it, and missing fields default to empty, zero or false.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class HonorRankEntry {
	
	private String rank;
	private String id;
	private String name;
	private int honor;
	private boolean crown;
	
	public HonorRankEntry(JSONObject obj, String rank) {
		
		id = obj.optString("ID");
		name = obj.optString("NAME");
		honor = obj.optInt("HON");
		crown = obj.optBoolean("CROWN");
		this.rank = rank;
		
	}

	
	public String getRank() {
		return rank;
	}

	
	public String getName() {
		return name;
	}

	
	public String getId() {
		return id;
	}

	
	public int getHonor() {
		return honor;
	}

	
	public boolean isCrown() {
		return crown;
	}

}
