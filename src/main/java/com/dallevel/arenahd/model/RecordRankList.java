/*
 * Loads record leaderboard pages into RankRecord entries tied to the current player, numbering
 * ranks from the count offset and storing END. Count 0 replaces the list, and later counts append.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallevel.arenahd.request.ServerRequests;

public class RecordRankList {
	
	
	private ArrayList entries;
	private int end;
	
	private long timestamp; 
	
	public RecordRankList(JSONObject obj, int count) {
		load(obj, count);
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void load(JSONObject obj, int count) {
		
		if(count == 0) {
			entries = new ArrayList();
		}
		
		JSONArray info = obj.optJSONArray("RANK");
		// The current player is fetched once per page and shared by every record built below.
		Player3 player = ServerRequests.getInstance().getPlayer();
		
		for(int i = 0; i < info.length(); i++) {
			
			JSONObject item = info.optJSONObject(i);
			
			RankRecord record = new RankRecord(item, "" + (1 + count + i), player);
			
			if(!entries.contains(record)) {
				entries.add(record);
			}
			
		}
		
		end = obj.optInt("END");

	}

}
