/*
 * Sends the given key as SLA to the "social" endpoint with action 16, keeping the inherited
 * response handling; ServerRequests.submitKeyName queues it.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialSlaRequest extends BaseRequest {

	private String socialId;

	public SocialSlaRequest(String key) {
		this.socialId = key;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("SLA", this.socialId);
		response = sendRequest("social", 16, body);
	}
}
