package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupApRequest extends BaseRequest {
	private int ap;

	GroupApRequest(int ap) {
		this.ap = ap;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("AP", ap);
		response = sendRequest("group", 28,
				jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObj, ServerRequests srvRequests)
			throws JSONException {
		super.handleResponse(jObj, srvRequests);
		// No group id is sent: the rights are those of the guild the user leads.
		srvRequests.setGroupAp(srvRequests.getPlayer().getMainGroup().getId(), ap);
	}
}
