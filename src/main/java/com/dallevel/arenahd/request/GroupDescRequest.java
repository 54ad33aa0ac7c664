/*
 * Sets a guild's description by sending DES and ID as group operation 29. Once the response is
 * handled, the new text is recorded for that group id in ServerRequests.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置公会介绍
 * 
 */
public class GroupDescRequest extends BaseRequest {
	private String description;
	private String groupId;

	GroupDescRequest(String groupId, String description) {
		this.groupId = groupId;
		this.description = description;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("DES", description);
		jObject.put("ID", groupId);
		response = sendRequest("group", 29,
				jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObject,
			ServerRequests srvRequests) throws JSONException {
		super.handleResponse(jObject, srvRequests);
		// The local copy changes only after the base handling returns without throwing.
		srvRequests.setGroupDescription(groupId, description);
	}
}
