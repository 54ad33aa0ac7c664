/*
 * Combines PlayerInfo built from nested AVA with the required RNK and LRNK ranks. Any missing key
 * throws JSONException.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RankedStanding extends PlayerInfo {
	private int lastRank;
	private int rank;

	public RankedStanding(JSONObject obj, Player3 player) throws JSONException {
		super(obj.getJSONObject("AVA"), player);
		
		lastRank = obj.getInt("LRNK");
		rank = obj.getInt("RNK");
	}
	
	public int getRank() {
		return rank;
	}
	
}
