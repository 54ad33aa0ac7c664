/*
 * Shared reply handling for avatar requests: the base response handling runs only when userId is
 * the logged-in player's own key, while any AVA object is loaded for whichever user and slot the
 * request names.
 */
package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AvatarRequest3 extends BaseRequest {

	protected String userId;
	protected int avatarSlot;

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		if (userId.equals(context.getPlayer().getKeyName())) {
			super.handleResponse(response, context);
		}
		if (response.has("AVA")) {
			context.loadAvatar(response.getJSONObject("AVA"),
					userId, avatarSlot);
		}
	}
}
