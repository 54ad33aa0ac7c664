/*
 * Parses an event JSON object into a key, an energy value, an optional name and two lists of
 * Requirement objects.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventInfo {
	private ArrayList effectList = new ArrayList();
	private ArrayList entryCodes = new ArrayList();
	private int energy;
	private String key;
	private String name;

	public EventInfo(JSONObject eventJson) {
		int i;
		this.key = eventJson.optString("KEY");
		this.energy = eventJson.optInt("EN");
		// ER entries become Requirement objects built from their string form; the lists start
		// empty, so an absent array leaves an empty list rather than null.
		if (eventJson.has("ER")) {
			JSONArray requirementArray = eventJson.optJSONArray("ER");
			i = requirementArray.length();
			for (int i2 = 0; i2 < i; i2++) {
				effectList.add(new Requirement(requirementArray.optString(i2)));
			}
		}
		// isNull is true for a missing key as well as for an explicit null, so name stays null in
		// both cases.
		if (!eventJson.isNull("NAME")) {
			this.name = eventJson.optString("NAME");
		}
		if (eventJson.has("EC")) {
			JSONArray ecArray = eventJson.optJSONArray("EC");
			i = ecArray.length();
			for (int i3 = 0; i3 < i; i3++) {
				entryCodes.add(new Requirement(ecArray.optString(i3)));
			}
		}
	}

	public String getKey() {
		return this.key;
	}
}
