/*
 * Holds one money leaderboard row parsed from JSON. The display rank comes in from the list as a
 * string, and missing fields default to empty, zero or false.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class MoneyRankEntry {
	
	private String rank;
	private String id;
	private String name;
	private int money;
	private boolean crown;
	
	public MoneyRankEntry(JSONObject obj, String rank) {
		
		id = obj.optString("ID");
		name = obj.optString("NAME");
		money = obj.optInt("MON");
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

	
	public int getMoney() {
		return money;
	}

	
	public boolean isCrown() {
		return crown;
	}

	
}
