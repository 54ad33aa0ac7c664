/*
 * Holds one record leaderboard row: PlayerInfo fields from the same JSON object, the display rank
 * passed in, and the ITM string parsed into either a plain value or an item.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

import com.dallevel.arenahd.request.DataCache;

public class RankRecord extends PlayerInfo {
	
	// rank info
	private String rank;
	private long createTime;
	
	private int value;
	private Requirement2 item;
	
	public RankRecord(JSONObject obj, String rank, Player3 player) {
		super(obj, player);
		
		this.rank = rank;
		createTime = obj.optLong("CRT");
		
		String info = obj.optString("ITM");
		String[] split = info.split(":");
		// kind 201 carries a plain value instead of an item
		if(Integer.parseInt(split[0]) == 201) {
			value = Integer.parseInt(split[1]);
		} 
		else {
			try {
				item = new Requirement2(info, DataCache.getInstance());
			} 
			catch (UnknownItemException e) {
				e.printStackTrace();
			}
		}
		
	}


}
