/*
 * Applies one member action, chosen by mode, to a member of a group through the "group" endpoint.
 * It then passes the server's "CRT" time to the controller so that member's entry can be updated.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberRequest extends KeyedGroupRequest {

	private String memberId;
	private int mode;

	public GroupMemberRequest(String groupId, String memberId, int mode) {
		super(groupId);
		this.memberId = memberId;
		this.mode = mode;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		// The mode is also the request parameter, and only the member id is added here.
		params.put("MID", memberId);
		response = sendRequest("group", mode, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		// optLong gives 0 when "CRT" is absent, and 0 is then passed on as the change time.
		long timeChanged = response.optLong("CRT");
		controller.updateGroupMember(groupKey, memberId, mode, timeChanged);
	}

}
