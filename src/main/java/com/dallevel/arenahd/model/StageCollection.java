/*
 * Builds the arena stages from one JSON array and the matches from another, in that order. The
 * matches resolve their players through an id-to-player map made from the stages. findMatches then
 * filters matches by player id.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public class StageCollection {
	private ArrayList stages = new ArrayList();
	private ArrayList matches = new ArrayList();

	public StageCollection(JSONArray stageArray, JSONArray matchArray) throws JSONException {
		HashMap playerTable = new HashMap();
		int i = 0;
		while (i < stageArray.length()) {
			ArenaPlayer player = new ArenaPlayer(stageArray.getJSONObject(i));
			this.stages.add(player);
			// The map lets each BattleRecord2 link to the players by id; a repeated id keeps only
			// the last player in the map, while both players stay in the stage list.
			playerTable.put(player.getId(), player);
			i++;
		}
		i = 0;
		while (i < matchArray.length()) {
			this.matches.add(new BattleRecord2(matchArray.getJSONObject(i), playerTable));
			i++;
		}
	}

	public ArrayList getStages() {
		return this.stages;
	}

	public ArrayList findMatches(String playerId) {
		ArrayList foundMatches = new ArrayList();
		Iterator it = this.matches.iterator();
		while (it.hasNext()) {
			BattleRecord2 match = (BattleRecord2) it.next();
			// A match is included when the id equals either the attacker's or the defender's id;
			// no match gives an empty list.
			if (playerId.equals(match.getAttacker().getId()) || playerId.equals(match.getDefender().getId())) {
				foundMatches.add(match);
			}
		}
		return foundMatches;
	}
}
