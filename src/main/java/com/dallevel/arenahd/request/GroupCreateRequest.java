/*
 * Creates a group by sending NAME with CAT 1 to the "group" endpoint with action 11, then parses
 * the reply with GroupLoadRequest's loadGroup after the base handling;
 * ServerRequests.submitName(String) queues it.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCreateRequest extends GroupLoadRequest {

	private String groupName;

	GroupCreateRequest(String name) {
		this.groupName = name;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("NAME", groupName);
		body.put("CAT", 1);
		this.response = sendRequest("group",
				11, body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		super.handleResponse(response, context);
		loadGroup(response, context);
	}
}
