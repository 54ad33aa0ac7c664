/*
 * Accumulates honor leaderboard pages. Each load turns the RANK array into entries and records END
 * so isEnded can report the last page. A caller-set timestamp marks the list stale after twenty
 * minutes.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HonorRankList {
	
	
	private ArrayList entries;
	private int end;
	
	private long timestamp;  
	
	public HonorRankList(JSONObject obj, int count) {
		load(obj, count);
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void load(JSONObject obj, int count) {
		
		JSONArray info = obj.optJSONArray("RANK");
		
		int i, size = info.length();
		
		// Count 0 starts a fresh list. A later page loaded with offset 20 numbers its first row
		// "21" and appends to the existing entries.
		if(count == 0) {
			entries = new ArrayList();
		}
		
		for(i = 0; i < size; i++) {
			
			JSONObject item = info.optJSONObject(i);
			
			HonorRankEntry entry = new HonorRankEntry(item, "" + (1 + count + i));
			
			if(!entries.contains(entry)) {
				entries.add(entry);
			}
		}
		
		end = obj.optInt("END");
		
	}
	
	
	public boolean isEnded() {
		if(end > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	public ArrayList getEntries() {
		return entries;
	}
	
	public boolean isExpired(long currentTime) {
		return currentTime - timestamp > 20 * 60 *1000;
	}
	
}
