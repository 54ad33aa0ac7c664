/*
 * Progress record whose update only overwrites fields present in the packet, so partial packets
 * keep earlier ID, NTS and STEP values; the constructor reuses update.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class Progress {
	private int id;
	private long nextTime;
	private int step;

	public Progress(JSONObject json) {
		update(json);
	}

	public int getId() {
		return id;
	}

	public void update(JSONObject json) {
		if (json.has("ID")) {
			id = json.optInt("ID");
		}
		if (json.has("NTS")) {
			nextTime = json.optLong("NTS");
		}
		if (json.has("STEP")) {
			step = json.optInt("STEP");
		}
	}

	public long getNextTime() {
		return nextTime;
	}

	public int getStep() {
		return step;
	}
}
