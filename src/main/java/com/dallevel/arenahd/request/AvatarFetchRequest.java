package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarFetchRequest extends BaseRequest {

	@Override
	protected void buildParams(JSONObject params) {
		this.response = AvatarListRequest.sendRequest("avatar", 20, params);
	}

	@Override
	protected void handleResponse(JSONObject result, ServerRequests c2dmConnector) throws JSONException {
		super.handleResponse(result, c2dmConnector);
		c2dmConnector.notifyEvent(4101, this);
	}
}
