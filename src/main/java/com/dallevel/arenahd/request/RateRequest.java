/*
 * Submits a rating as TXR with social operation 22. After the response, it fires event 10 with
 * null data through ServerRequests.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评分
 * 
 */
public class RateRequest extends BaseRequest {
	private float rate;

	public RateRequest(float rate) {
		this.rate = rate;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("TXR", rate);
		response = sendRequest("social", 22, jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObject,
			ServerRequests srvRequests) throws JSONException {
		super.handleResponse(jObject, srvRequests);
		// Listeners get only the event id, with no payload.
		srvRequests.notifyEvent(10, null);
	}
}
