/*
 * Creates a group: sends the name with group code 0, then after the inherited reply handling
 * passes the reply to loadGroup from GroupLoadRequest.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreateRequest2 extends GroupLoadRequest {
	private String groupName;

	GroupCreateRequest2(String groupName) {
		this.groupName = groupName;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("NAME", this.groupName);
		this.response = sendRequest("group", 0, params);
	}

	@Override
	protected void handleResponse(JSONObject result, ServerRequests c2dmConnector) throws JSONException {
		// The base step runs before loadGroup, so its handling of the reply comes first.
		super.handleResponse(result, c2dmConnector);
		loadGroup(result, c2dmConnector);
	}
}
