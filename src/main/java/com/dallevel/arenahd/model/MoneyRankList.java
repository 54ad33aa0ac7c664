/*
 * Builds the money leaderboard page by page. Each load numbers RANK rows from the count offset and
 * stores END so isEnded can report the last page. The caller's timestamp lets isExpired flag data
 * older than twenty minutes.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyRankList {
	
	private ArrayList entries;
	private int end;
	private long timestamp; 
	
	public MoneyRankList(JSONObject obj, int count) {
		load(obj, count);
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void load(JSONObject obj, int count) {
		
		JSONArray info = obj.optJSONArray("RANK");
		
		int i, size = info.length();
		
		if(count == 0) {
			entries = new ArrayList();
		}
		
		for(i = 0; i < size; i++) {
			
			JSONObject item = info.optJSONObject(i);
			
			// Ranks are 1-based from the offset: count 20 and i 0 give "21".
			MoneyRankEntry entry = new MoneyRankEntry(item, "" + (1 + count + i));
			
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
