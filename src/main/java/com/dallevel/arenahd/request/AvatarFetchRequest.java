/*
 * Sends the avatar call with code 20 and, once the reply has been handled, raises event 4101 with
 * this request as its source.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarFetchRequest extends BaseRequest {

	@Override
	protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
		this.response = AvatarListRequest.sendRequest("avatar", 20, params);
	}

	@Override
	protected void handleResponse(JSONObject result, ServerRequests c2dmConnector) throws JSONException {
		// The base handling runs first, so whatever it does with the reply is finished before
		// listeners hear event 4101.
		super.handleResponse(result, c2dmConnector);
		c2dmConnector.notifyEvent(4101, this);
	}
}
