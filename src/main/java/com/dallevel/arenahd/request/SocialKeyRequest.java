/*
 * Sends a KEY value as social operation 9; the id is kept in the inherited userId field and is not
 * part of the payload built here.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialKeyRequest extends AvatarRequest3 {
	private String key;

	SocialKeyRequest(String id, String key) {
		this.userId = id;
		this.key = key;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		jObject.put("KEY", key);
		response = sendRequest("social", 9, jObject);
	}
}
