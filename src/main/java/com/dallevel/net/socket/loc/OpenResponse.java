package com.dallevel.net.socket.loc;

import com.dallevel.net.socket.JsonModel;

import org.json.JSONObject;

/**
 * Dispatched locally when the push socket has opened.
 */
public class OpenResponse implements JsonModel {
	@Override
	public Object parseCustomField(String str, JSONObject json) {
		return null;
	}

	@Override
	public void fromJson(JSONObject raw) {
	}
}
