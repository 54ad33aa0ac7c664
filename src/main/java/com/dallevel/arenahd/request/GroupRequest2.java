package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequest2 extends BaseRequest {

	private String groupId;

	GroupRequest2(String groupId) {
		this.groupId = groupId;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException {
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
