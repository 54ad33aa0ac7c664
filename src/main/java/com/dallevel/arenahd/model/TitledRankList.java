/*
 * Holds one titled leaderboard of PlayerInfo rows built for the current player, with END marking
 * the last page. Count 0 replaces the list, any other count appends, and a caller-set timestamp
 * makes the list stale after ten minutes.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallevel.arenahd.request.ServerRequests;

public class TitledRankList {

	private ArrayList entries = new ArrayList();
	private int end;
	private String title;

	private long timestamp; 
	
	public TitledRankList(JSONObject obj, int count, String title) {
		
		this.title = title;
		load(obj, count);
	}
	
	public void load(JSONObject obj, int count) {
		
		Player3 player = ServerRequests.getInstance().getPlayer();
		
		end = obj.optInt("END");
		if(count == 0) {
			entries = new ArrayList();
		}
		
		JSONArray rank = obj.optJSONArray("RANK");
		// Unlike the other rank lists, these rows carry no rank number and are appended without a
		// duplicate check.
		for(int i  = 0; i < rank.length(); i++) {
			
			PlayerInfo item = new PlayerInfo(rank.optJSONObject(i), player);
			entries.add(item);
		}
	}
	
	public boolean isEnded() {
		if(end > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public ArrayList getEntries() {
		return entries;
	}
	
	public boolean isExpired(long currentTime) {
		return currentTime - timestamp > 10 * 60 *1000;
	}
	
	public String getTitle() {
		return title;
	}
	
}
