/*
 * Caches a ranking list and the player's own rank from server JSON, with an age check. update
 * rebuilds the list of Player3 entries and sorts it by kill rank or by point rank. isExpired
 * reports expiry either by age or after invalidate.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankList {
	private int rank;
	private ArrayList entries = new ArrayList();
	private boolean stale;

	private long updatedAt;
	public int getRank() {
		return rank;
	}

	public void update(JSONObject obj, boolean kill, long updatedTime) throws JSONException {
		// A null object leaves the list, rank, timestamp and stale flag all unchanged.
		if (obj != null) {
			stale = false;
			updatedAt = updatedTime;
			entries.clear();
			// rank keeps its old value when RANK is absent, while the entries are always cleared.
			if(obj.has("RANK")){
				rank = obj.optInt("RANK");
			}
			if (obj.has("RVL")) {
				JSONArray array = obj.optJSONArray("RVL");
				int count = array.length();
				for (int k = 0; k < count; k++) {
					JSONObject person = array.optJSONObject(k);
					Player3 player = new Player3();
					player.parseProfile(person);
					// When SLA is present, the player's rivals are loaded from that array.
					if(person.has("SLA")){
						JSONArray assembly = person.optJSONArray("SLA");
						player.loadRivals(null, assembly);
					}
					entries.add(player);
				}
			}
			// Both orders are ascending by rank: kill rank when kill is true, point rank
			// otherwise.
			if (kill) {
				ValueComparator bvc = new ValueComparator(this);
				Collections.sort(entries, bvc);				
			}else{
				AltValueComparator bvc2 = new AltValueComparator(this);
				Collections.sort(entries, bvc2);				
			}
		}
	}
	
	public boolean isExpired(long currentTime){
		// The list expires once more than 600000 has passed since updatedAt, in the same unit as
		// updatedTime. For example, updatedAt 1000 and a current time of 601001 differ by 600001,
		// so the result is true. invalidate forces true until the next non-null update.
		return currentTime - updatedAt > 600000L || stale;
	}

	public ArrayList getEntries() {
		return entries;
	}
	
	public void invalidate(){
		stale = true;
	}

}
