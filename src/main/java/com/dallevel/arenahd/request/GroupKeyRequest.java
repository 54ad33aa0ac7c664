/*
 * Sends a key for a group with group code 9; the group id goes to the KeyedGroupRequest parent,
 * and after its reply handling the key is stored through setGroupKey under the parent's groupKey
 * field.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupKeyRequest extends KeyedGroupRequest {
	private String key;

	public GroupKeyRequest(String groupId, String key) {
		super(groupId);
		this.key = key;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("KEY", this.key);
		this.response = sendRequest("group", 9, params);
	}

	@Override
	protected void handleResponse(JSONObject result, ServerRequests c2dmConnector) throws JSONException {
		super.handleResponse(result, c2dmConnector);
		c2dmConnector.setGroupKey(this.groupKey, this.key);
	}
}
