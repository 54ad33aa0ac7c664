/*
 * Parses one battle JSON object into its summary values (id, status, timestamp, win flag, bonus,
 * honor), builds an attacker and a defender side, and adds an optional list of rounds.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BattleRecord {
	private ArrayList fights;
	private String battleId;
	private boolean won;
	private int bonus;
	private int status;
	private BattleSide attacker;
	private BattleSide defender;
	private int honor;
	private long timestamp;

	public BattleRecord(JSONObject json) {
		this.battleId = json.optString("ID");
		this.status = json.optInt("STT");
		this.timestamp = json.optLong("TS");
		this.won = json.optBoolean("WIN");
		this.bonus = json.optInt("BNS");
		this.attacker = new BattleSide(json.optJSONObject("ATK"));
		this.defender = new BattleSide(json.optJSONObject("DFS"));
		// Without FGH the round list stays null, so getFights can return null; with it, each array
		// element becomes a BattleRound in array order.
		if (json.has("FGH")) {
			int i;
			this.fights = new ArrayList();
			JSONArray fightArray = json.optJSONArray("FGH");
			for (i = 0; i < fightArray.length(); i++) {
				this.fights.add(new BattleRound(fightArray.optJSONObject(i)));
			}
		}
		// Missing numeric keys read as 0 and missing strings as empty through the opt getters.
		this.honor = json.optInt("HON");
	}

	public String getBattleId() {
		return this.battleId;
	}

	/**
	 * Replaces the parsed rounds with the caller's list object itself.
	 */
	public void setFights(ArrayList value) {
		this.fights = value;
	}

	public int getStatus() {
		return this.status;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public boolean isWon() {
		return this.won;
	}

	public int getBonus() {
		return this.bonus;
	}

	public BattleSide getAttacker() {
		return this.attacker;
	}

	public BattleSide getDefender() {
		return this.defender;
	}

	public ArrayList getFights() {
		return this.fights;
	}

	public int getHonor() {
		return this.honor;
	}
}
