/*
 * Sends a typed message with a key through "social" parameter 7. It then reports the message, the
 * key, the type and the server's returned "KEY" to the controller.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialMessageRequest2 extends AvatarRequest3 {

	private String message, key;
	private int type;

	SocialMessageRequest2(String userId, String message, int type, String key) {
		// userId goes into an inherited field and is not added to params here.
		this.userId = userId;
		this.message = message;
		this.type = type;
		this.key = key;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("KEY", key);
		params.put("MSG", message);
		params.put("TYPE", type);
		response = sendRequest("social", 7, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		String updateKey = response.optString("KEY");
		// The caller's key and the server's returned "KEY" are both passed on; a missing returned
		// key reaches the controller as an empty string.
		controller.onSocialMessage(message, key, type, updateKey == null ? ""
				: updateKey);
	}

}
