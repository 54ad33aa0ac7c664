/*
 * Renames the guild by sending NAME, plus ITEM when an item id is given, as group operation 31. It
 * then records the new name for the player's main group.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置公会名称
 * 
 */
public class GroupNameRequest extends BaseRequest {
	private String groupName;
	private String itemId;
	private int operationCode;

	public GroupNameRequest(String groupName, String itemId) {
		this.groupName = groupName;
		this.itemId = itemId;
		// The operation code is fixed at 31 for every instance.
		this.operationCode = 31;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("NAME", groupName);
		// ITEM is left out of the payload when itemId is null.
		if (itemId != null) {
			jObject.put("ITEM", itemId);
		}
		response = sendRequest("group", operationCode,
				jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObject,
			ServerRequests srvRequests) throws JSONException {
		super.handleResponse(jObject, srvRequests);
		// The request carries no group id: the rename applies to the guild the user leads.
		srvRequests.setGroupName(srvRequests.getPlayer().getMainGroup().getId(), groupName);
	}
}
