/*
 * Item request in two modes chosen by constructor: with a group id it posts to "grphs" with code
 * 6, without one to "avatar" with code 10. After the reply, mode 6 also stores the group's offer
 * list and adds event 46; both modes then send event 4104, together in a single notifySet call.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.model.Requirement;

public class GroupItemRequest extends BaseRequest {
	private String groupId, itemId;
	/**
	 * The mode doubles as the request code sent to the server, so only 6 and 10 are handled.
	 */
	private int mode;

	GroupItemRequest(String itemId) {
		this.itemId = itemId;
		this.mode = 10;
	}

	GroupItemRequest(String groupId, String itemId) {
		this.groupId = groupId;
		this.itemId = itemId;
		this.mode = 6;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		switch (this.mode) {
		case 6:
			params.put("ID", this.groupId);
			params.put("ITEM", this.itemId);
			this.response = UseItemRequest.sendRequest("grphs", mode, params);
			break;
		case 10:
			params.put("ITEM", this.itemId);
			this.response = UseItemRequest.sendRequest("avatar", mode, params);
		}
	}

	@Override
	protected void handleResponse(JSONObject result, ServerRequests c2dmConnector) throws JSONException {
		super.handleResponse(result, c2dmConnector);
		HashSet events = new HashSet();
		if (this.mode == 6) {
			// Each string in GRP.SH becomes a Requirement saved as that group's offers; a reply
			// lacking GRP throws a NullPointerException here.
			JSONArray SH = result.optJSONObject("GRP").optJSONArray("SH");
			ArrayList singleSH = new ArrayList();
			for (int i = 0; i < SH.length(); i++) {
				singleSH.add(new Requirement(SH.optString(i)));
			}
			c2dmConnector.setGroupOffers(this.groupId, singleSH);
			events.add(Integer.valueOf(46));
		}
		events.add(Integer.valueOf(4104));

		c2dmConnector.notifySet(events, null);
	}
}
