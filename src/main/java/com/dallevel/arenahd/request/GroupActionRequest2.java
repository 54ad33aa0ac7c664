/*
 * Sends a "group" action whose number is also the request parameter, then updates the controller's
 * group state according to that number.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupActionRequest2 extends KeyedGroupRequest {

	private int requestType;

	GroupActionRequest2(String key, int requestType) {
		super(key);
		this.requestType = requestType;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		// Only action 1 sends the group key, as "ID".
		if (requestType == 1) {
			params.put("ID", groupKey);
		}
		response = sendRequest("group", requestType, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		// Actions 2 and 3 drop the keyed group on the controller, while action 1 reloads group
		// data; other numbers change nothing here.
		if (requestType == 2 || requestType == 3) {
			controller.leaveGroup(groupKey);
		}
		if (requestType == 1) {
			controller.refreshGroup();
		}
	}

}
