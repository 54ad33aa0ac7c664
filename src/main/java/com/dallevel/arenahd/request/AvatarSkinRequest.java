package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarSkinRequest extends BaseRequest {
	private int skinId;

	AvatarSkinRequest(int skinId) {
		this.skinId = skinId;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException {
		params.put("SKIN", this.skinId);
		this.response = sendRequest("avatar", 6, params);
	}
}
