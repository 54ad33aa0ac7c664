/*
 * Parses a player's profile JSON into counters, text fields, an optional AUC timestamp and an
 * optional avatar. Setters let callers overwrite the order, name, points, description and set
 * number afterwards.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileInfo {
	private boolean average;
	private float crowned;
	private String description;
	private int order;
	private String rank;
	private int count;
	private int level;
	private String name;
	private int honor;
	private int points;
	private int setNumber;
	private String footer;
	private String tagline;
	private long timestamp;
	private PlayerInfo avatar;

	public ProfileInfo(JSONObject json, Player3 owner) throws JSONException {
		this.honor = json.optInt("HON");
		this.description = json.optString("DES");
		this.name = json.optString("NAME");
		this.level = json.optInt("LV");
		this.count = json.optInt("CNT");
		this.rank = json.optString("RNK");
		this.order = json.optInt("ORD");
		this.points = json.optInt("AP");
		this.setNumber = json.optInt("SET");
		// AVG is stored in the field named crowned and returned by getAverage; CROWN goes into the
		// field named average and is returned by isCrowned.
		this.crowned = (float) json.optDouble("AVG");
		this.average = json.optBoolean("CROWN");
		// json.get throws JSONException when FB or TW is missing, so both keys are required; an
		// explicit JSON null becomes an empty string.
		this.footer = json.get("FB").equals(JSONObject.NULL) ? "" : json.optString("FB");
		this.tagline = json.get("TW").equals(JSONObject.NULL) ? "" : json.optString("TW");
		// Without AUC the timestamp is 0.
		if (json.has("AUC")) {
			this.timestamp = json.optJSONObject("AUC").optLong("TS");
		} else {
			this.timestamp = 0;
		}
		// Without CHF the avatar stays null; with it, CHF must hold an AVA object or getJSONObject
		// throws JSONException.
		if (json.has("CHF")) {
			JSONObject chf = json.getJSONObject("CHF");
			JSONObject player = chf.getJSONObject("AVA");
			this.avatar = new PlayerInfo(player, owner);
		}
	}

	public String getFooter() {
		return this.footer;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTagline() {
		return this.tagline;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setSetNumber(int setNumber) {
		this.setNumber = setNumber;
	}

	public int getPoints() {
		return this.points;
	}

	public float getAverage() {
		return this.crowned;
	}

	public int getSetNumber() {
		return this.setNumber;
	}

	public String getRank() {
		return this.rank;
	}

	public int getOrder() {
		return this.order;
	}

	public int getCount() {
		return this.count;
	}

	public int getLevel() {
		return this.level;
	}

	public int getHonor() {
		return this.honor;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public PlayerInfo getAvatar() {
		return this.avatar;
	}

	public boolean isCrowned() {
		return this.average;
	}
}
