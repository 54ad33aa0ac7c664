package com.dallevel.arenahd.request;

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
	protected void buildParams(JSONObject params) throws JSONException {
		params.put("MID", memberId);
		response = sendRequest("group", mode, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		long timeChanged = response.optLong("CRT");
		controller.updateGroupMember(groupKey, memberId, mode, timeChanged);
	}

}
