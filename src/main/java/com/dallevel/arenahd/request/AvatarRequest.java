/*
 * Sends the win and lose avatar strings to the avatar endpoint with operation 14. After the
 * response, both are stored in ServerRequests.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarRequest extends BaseRequest {
	private String winSide;
	private String loseSide;

	public AvatarRequest(String winSide, String loseSide) {
		this.winSide = winSide;
		this.loseSide = loseSide;
	}

	@Override
	protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
		// A null side is left out of the payload but is still passed to updateAvatars.
		if (winSide != null)
			jObject.put("WFS", winSide);
		if (loseSide != null)
			jObject.put("LFS", loseSide);
		response = sendRequest("avatar", 14,
				jObject);
	}

	@Override
	protected void handleResponse(JSONObject jObject,
			ServerRequests srvRequests) throws JSONException {
		super.handleResponse(jObject, srvRequests);
		srvRequests.updateAvatars(winSide, loseSide);
	}
}
