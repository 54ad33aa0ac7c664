/*
 * Parses one round of a battle: optional attacker and defender unit lists, optional integer
 * scores, a win flag and a round id.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleRound {
	private ArrayList attackers;
	private ArrayList defenders;
	private ArrayList scores;
	private long roundId;
	private boolean won;

	public BattleRound(JSONObject json) {
		int i;
		JSONArray atkArray = json.optJSONArray("ATK");
		// Each of the three arrays is optional, and an absent array leaves its list null rather
		// than empty, so the getters can return null.
		if (atkArray != null) {
			this.attackers = new ArrayList();
			for (i = 0; i < atkArray.length(); i++) {
				this.attackers.add(new BattleUnit(atkArray.optJSONObject(i)));
			}
		}
		JSONArray dfsArray = json.optJSONArray("DFS");
		if (dfsArray != null) {
			this.defenders = new ArrayList();
			for (i = 0; i < dfsArray.length(); i++) {
				this.defenders.add(new BattleUnit(dfsArray.optJSONObject(i)));
			}
		}
		this.won = json.optBoolean("WIN");
		this.roundId = json.optLong("ID");
		JSONArray svArray = json.optJSONArray("SV");
		if (svArray != null) {
			this.scores = new ArrayList();
			for (i = 0; i < svArray.length(); i++) {
				// Scores are boxed as Integer, and optInt yields 0 for any entry that is not
				// numeric.
				this.scores.add(Integer.valueOf(svArray.optInt(i)));
			}
		}
	}

	public ArrayList getAttackers() {
		return this.attackers;
	}

	public ArrayList getDefenders() {
		return this.defenders;
	}

	public boolean isWon() {
		return this.won;
	}

	public long getId() {
		return this.roundId;
	}

	public ArrayList getScores() {
		return this.scores;
	}
}
