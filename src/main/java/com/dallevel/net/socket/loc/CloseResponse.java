package com.dallevel.net.socket.loc;

import com.dallevel.net.socket.JsonModel;

import org.json.JSONObject;

/**
 * Dispatched locally when the push socket has closed; isClient tells whether this side closed it.
 */
public class CloseResponse implements JsonModel {
	public final boolean isClient;

	public CloseResponse(boolean isClient) {
		this.isClient = isClient;
	}

	@Override
	public Object parseCustomField(String str, JSONObject json) {
		return null;
	}

	@Override
	public void fromJson(JSONObject raw) {
	}
}
