/*
 * Holds one battle result: the id and win flag come from JSON, and the attacker and defender are
 * looked up by their ATK and DFS ids in a caller-supplied map.
 */
package com.dallevel.arenahd.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BattleRecord2 {
	
	private long id;
	private boolean win;
	private ArenaPlayer attacker;
	private ArenaPlayer defender;
	
	public BattleRecord2(JSONObject obj, HashMap players) throws JSONException {
		super();
		
		id = obj.getLong("ID");
		win = obj.getBoolean("WIN");
		// An id absent from the map leaves that side null.
		attacker = (ArenaPlayer) players.get(obj.getString("ATK"));
		defender = (ArenaPlayer) players.get(obj.getString("DFS"));
	}

	public ArenaPlayer getAttacker() {
		return attacker;
	}

	public ArenaPlayer getDefender() {
		return defender;
	}

	public long getId() {
		return id;
	}

	public boolean isWin() {
		return win;
	}

}
