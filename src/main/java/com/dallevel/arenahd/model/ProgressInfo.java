/*
 * Reads a progress entry: a key, an index and a first-stage ArenaPlayer, whose skin and name the
 * stage getters return.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressInfo {
	private ArenaPlayer firstStage;
	private int index;
	private String key;

	public ProgressInfo(JSONObject json) throws JSONException {
		// The index is the NAME field read as an int, which gives 0 when it is not numeric; KEY
		// and FST are required and throw JSONException when missing.
		this.index = json.optInt("NAME");
		this.key = json.getString("KEY");
		JSONObject ava = json.getJSONObject("FST");
		this.firstStage = new ArenaPlayer(ava);
	}

	public String getKey() {
		return this.key;
	}

	public int getIndex() {
		return this.index;
	}

	public int getStageValue() {
		return this.firstStage.getSkin();
	}

	public String getStageName() {
		return this.firstStage.getName();
	}
}
