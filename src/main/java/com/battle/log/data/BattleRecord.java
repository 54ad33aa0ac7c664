package com.battle.log.data;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The log of one fight, built from the battle string that a reply carries as RSLT.CON.
 * <p>
 * The string is the text of one JSON object. The left side is always the player's side.
 * <pre>
 * {
 *   "WIN": 1,                          1 when the left side won, else 0
 *   "LN": "Red", "RN": "Blue",         names of the two sides (optional; "" for single fights)
 *   "LP": "alice", "RP": "bob",        the leading fighter of each side
 *   "LF": [fighter, ...],              the fighters of the left side, in panel order
 *   "RF": [fighter, ...],              the fighters of the right side
 *   "LU": [unit, ...],                 the units on the field, left side
 *   "RU": [unit, ...],                 the units on the field, right side
 *   "ACT": [action, ...]               what happened, in order
 * }
 * fighter: {"KEY": "alice", "NAME": "Alice", "SKIN": 3, "HP": 120, "ST": 0}
 *          KEY is the name of the fighter's units, HP its hit points at the start, ST 6 when it is
 *          out of the fight
 * unit:    {"ID": "a1", "TYPE": 1, "DATA": "0", "SKIN": 3, "CNT": 120, "NAME": "alice"}
 *          ID is unique in the log; TYPE 1 hero, 2 pet, 3, 4, 5, 6 summoned tower; DATA the pet or
 *          tower id (a number); SKIN the hero's skin; CNT the hero's hit points; NAME the KEY of
 *          the fighter whose hit points the unit's damage counts against
 * action:  {"BY": "a1", "TYPE": 3, "TO": "b1", "DATA": "30"}
 *          BY the acting unit; TO the unit aimed at (optional); DATA the action's value, such as the
 *          damage of type 10 (optional)
 * </pre>
 */
public class BattleRecord {

	private boolean win;
	private String primaryName;
	private String primaryTitle;
	private String secondaryName;
	private String secondaryTitle;
	private ArrayList leftFighters = new ArrayList();
	private ArrayList rightFighters = new ArrayList();
	private ArrayList leftUnits = new ArrayList();
	private ArrayList rightUnits = new ArrayList();
	private ArrayList actions = new ArrayList();

	/**
	 * Every unit an action names must be listed in LU or RU, or JSONException is thrown.
	 */
	public BattleRecord(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		win = json.getInt("WIN") == 1;
		primaryName = json.optString("LN");
		primaryTitle = json.optString("RN");
		secondaryName = json.getString("LP");
		secondaryTitle = json.getString("RP");
		readFighters(json.getJSONArray("LF"), leftFighters);
		readFighters(json.getJSONArray("RF"), rightFighters);
		HashMap units = new HashMap();
		readUnits(json.getJSONArray("LU"), true, leftUnits, units);
		readUnits(json.getJSONArray("RU"), false, rightUnits, units);
		JSONArray list = json.getJSONArray("ACT");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			BattleAction action = new BattleAction(findUnit(units, item.getString("BY")),
					item.getInt("TYPE"), item.has("DATA") ? item.getString("DATA") : null);
			if (item.has("TO")) {
				action.setSource(findUnit(units, item.getString("TO")));
			}
			actions.add(action);
		}
	}

	private static void readFighters(JSONArray list, ArrayList fighters) throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			fighters.add(new FighterEntry(item.getString("KEY"), item.getString("NAME"),
					item.getInt("SKIN"), item.getInt("HP"), item.getInt("ST")));
		}
	}

	private static void readUnits(JSONArray list, boolean playerSide, ArrayList side, HashMap units)
			throws JSONException {
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			BattleUnit unit = new BattleUnit(item.getString("ID"), item.getInt("TYPE"),
					item.getString("DATA"), item.getInt("SKIN"), item.getInt("CNT"),
					item.getString("NAME"), playerSide);
			side.add(unit);
			units.put(unit.getUnitId(), unit);
		}
	}

	private static BattleUnit findUnit(HashMap units, String id) throws JSONException {
		BattleUnit unit = (BattleUnit) units.get(id);
		if (unit == null) {
			throw new JSONException("no unit " + id);
		}
		return unit;
	}

	/**
	 * True when the left side, the player's, won.
	 */
	public boolean isWin() {
		return win;
	}

	public String getPrimaryName() {
		return primaryName;
	}

	public String getPrimaryTitle() {
		return primaryTitle;
	}

	public String getSecondaryName() {
		return secondaryName;
	}

	public String getSecondaryTitle() {
		return secondaryTitle;
	}

	public ArrayList getLeftFighters() {
		return leftFighters;
	}

	public ArrayList getRightFighters() {
		return rightFighters;
	}

	/**
	 * The list itself, not a copy: the decoder sorts it in place.
	 */
	public ArrayList getLeftUnits() {
		return leftUnits;
	}

	public ArrayList getRightUnits() {
		return rightUnits;
	}

	/**
	 * Each action's actor and target are the very objects of getLeftUnits and getRightUnits.
	 */
	public ArrayList getActions() {
		return actions;
	}
}
