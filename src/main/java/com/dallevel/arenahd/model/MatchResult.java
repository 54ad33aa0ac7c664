/*
 * Reads a match's id and win flag plus the id and name of each side, taken from the nested ATK and
 * DFS objects.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class MatchResult {
	private long matchId;
	private boolean won;
	private String attackerName;
	private String defenderId;
	private String attackerId;
	private String defenderName;

	public MatchResult(JSONObject json) {
		// ATK supplies the attacker's ID and NAME and DFS the defender's; each nested object is
		// fetched once per field.
		this.attackerId = json.optJSONObject("ATK").optString("ID");
		this.attackerName = json.optJSONObject("ATK").optString("NAME");
		this.defenderId = json.optJSONObject("DFS").optString("ID");
		this.defenderName = json.optJSONObject("DFS").optString("NAME");
		this.matchId = json.optLong("ID");
		this.won = json.optBoolean("WIN");
	}

	public String getAttackerId() {
		return this.attackerId;
	}

	public String getDefenderId() {
		return this.defenderId;
	}

	public String getAttackerName() {
		return this.attackerName;
	}

	public String getDefenderName() {
		return this.defenderName;
	}

	public long getMatchId() {
		return this.matchId;
	}

	public boolean isWon() {
		return this.won;
	}
}
