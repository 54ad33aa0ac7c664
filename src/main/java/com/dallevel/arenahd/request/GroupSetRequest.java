/*
 * Sends a group setting value as group operation 30 with the group ID and SET fields. It then
 * stores the same value for that group id in ServerRequests.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSetRequest extends BaseRequest {
	private int setValue;
	private String id;

	GroupSetRequest(String id, int setValue) {
		this.setValue = setValue;
		this.id = id;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("ID", id);
		jObject.put("SET", setValue);
		response = sendRequest("group", 30,
				jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObject,
			ServerRequests srvRequests) throws JSONException {
		super.handleResponse(jObject, srvRequests);
		// Runs only after the base response handling completes.
		srvRequests.setGroupSetting(id, setValue);
	}
}
