/*
 * Player summary parsed from JSON, with NAME and ID required and the rest optional; rank defaults
 * to 16.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Player2 {
	private String id;
	private String name;
	private int rank;
	private int ttl;
	private long createdAt;
	private int actionPoints;
	private boolean crown;

	public Player2(JSONObject json) throws JSONException {
		name = json.getString("NAME");
		id = json.getString("ID");
		rank = json.optInt("RNK", 16);
		createdAt = json.optLong("CRT");
		ttl = json.optInt("TTL");
		actionPoints = json.optInt("AP");
		crown = json.optBoolean("CROWN");
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public int getRank() {
		return rank;
	}

	public int getTtl() {
		return ttl;
	}

	public boolean isHighRank() {
		// True for rank 16, or for rank 3 when bit 2 of actionPoints is set: AP 6 gives 6 & 2 = 2,
		// true; AP 5 gives 0, false.
		boolean result = rank == 16 || (rank == 3 && (actionPoints & 2) > 0);
		return result;
	}

	public boolean isCrown() {
		return crown;
	}
}
