/*
 * Sends a key string to the social endpoint with code 20 through UseItemRequest.sendRequest; reply
 * handling is inherited from BaseRequest.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialKeyRequest3 extends BaseRequest {
	private String key;

	public SocialKeyRequest3(String key) {
		this.key = key;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("KEY", this.key);
		this.response = UseItemRequest.sendRequest("social", 20, params);
	}
}
