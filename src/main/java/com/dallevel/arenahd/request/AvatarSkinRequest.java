/*
 * Asks the avatar endpoint, with code 6, to switch to the skin id given at construction; reply
 * handling is inherited unchanged.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarSkinRequest extends BaseRequest {
	private int skinId;

	AvatarSkinRequest(int skinId) {
		this.skinId = skinId;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("SKIN", this.skinId);
		this.response = sendRequest("avatar", 6, params);
	}
}
