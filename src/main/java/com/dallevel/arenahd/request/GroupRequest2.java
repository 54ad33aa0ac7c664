/*
 * Sends a group id as ID to the "group" endpoint with action 14 and, once the reply is handled,
 * records that id as the context's current group; ServerRequests.rejectAllApplications passes its
 * userKey argument here as that id.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequest2 extends BaseRequest {

	private String groupId;

	GroupRequest2(String groupId) {
		this.groupId = groupId;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("ID", this.groupId);
		this.response = UseItemRequest
				.sendRequest("group", 14,
						body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		super.handleResponse(response, context);
		context.setCurrentGroup(this.groupId);
	}

}
