/*
 * Posts a message to a group as operation 27, or as operation 33 with an added LST array of member
 * strings. After the response, the server's KEY becomes the id of a ChatMessage from the current
 * player, stamped with server time, and that message is added to the group locally.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.model.ChatMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送公会消息
 * 
 */
public class GroupMessageRequest extends KeyedGroupRequest {
	private String message;
	private int messageType;
	private int offset;
	private int operation;
	private ArrayList members;
	
	/**
	 * Send a regular group message
	 */
	GroupMessageRequest(String groupId, String message, int messageType, int offset) {
		super(groupId);
		this.message = message;
		this.messageType = messageType;
		this.offset = offset;
		// Operation 27 sends no member list.
		operation = 27;
	}
	
	/**
	 * Send a group message with a member list
	 */
	GroupMessageRequest(String groupId, String message, int messageType, int offset, ArrayList members) {
		super(groupId);
		this.message = message;
		this.messageType = messageType;
		this.offset = offset;
		operation = 33;
		this.members = members;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("MSG", message);
		jObject.put("ID", groupKey);
		jObject.put("TYPE", messageType);
		jObject.put("OH", offset);
		// Only operation 33 sends LST, so members is read only for requests built by the second
		// constructor.
		if (operation == 33) {
			JSONArray jArr = new JSONArray();
			for (String val : (ArrayList<String>)members) {
				jArr.put(val);
			}
			jObject.put("LST", jArr);
		}
		response = sendRequest("group", operation, jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObj, ServerRequests srvRequests)
			throws JSONException {
		super.handleResponse(jObj, srvRequests);
		// getString throws JSONException when KEY is absent, so no local message is added.
		String keyId = jObj.getString("KEY");
		ChatMessage message0 = new ChatMessage(keyId, srvRequests.getPlayer(), message, messageType, 
				srvRequests.getServerTime(), offset);
		srvRequests.addGroupMessage(groupKey, message0);
	}
	
}
