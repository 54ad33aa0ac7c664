package com.dallevel.arenahd.request;

import org.json.JSONObject;

public class HeartRequest extends BaseRequest {

	@Override
	protected int getType() {
		return 0x1a;
	}

	@Override
	protected void buildParams(JSONObject params) {
		response = sendRequest("heart", 1, params);
	}

}
