package com.dallevel.arenahd.request;

import org.json.JSONObject;

public class SocialRequest2 extends BaseRequest {

	@Override
	protected void buildParams(JSONObject body) {
		this.response = UseItemRequest.sendRequest("social", 18,
				body);
	}
}
