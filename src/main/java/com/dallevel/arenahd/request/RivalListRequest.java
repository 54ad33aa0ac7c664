/*
 * Fetches up to count rivals for a level from "list_rival" with action 0 and hands them to the
 * context as a freshly parsed list; ServerRequests.requestRivals queues it with count 30 and the
 * stage id as level.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import com.dallevel.arenahd.model.Player3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RivalListRequest extends BaseRequest {
	private int count;
	private int level;

	RivalListRequest(int count, int level) {
		super();
		this.count = count;
		this.level = level;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("CNT", this.count);
		body.put("LV", this.level);
		response = sendRequest("list_rival", 0, body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		super.handleResponse(response, context);
		// RVL is required: getJSONArray throws JSONException when it is missing, so no list is
		// set; an empty array yields an empty list.
		JSONArray ary = response.getJSONArray("RVL");
		ArrayList<Player3> items = new ArrayList<Player3>();
		// This local count is the array length and hides the field of the same name.
		int count = ary.length();
		for (int i = 0; i < count; i++) {
			JSONObject json = ary.getJSONObject(i);
			Player3 avatar = new Player3();
			avatar.parseProfile(json);
			items.add(avatar);
		}
		context.setRivalList(items, this.level, true);
	}
}
