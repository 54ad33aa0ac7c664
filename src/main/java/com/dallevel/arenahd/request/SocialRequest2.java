/*
 * Adds nothing to the request body and sends it to the "social" endpoint with action 18, keeping
 * the inherited response handling.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONObject;

public class SocialRequest2 extends BaseRequest {

	@Override
	protected void buildParams(JSONObject body) throws IOException, HttpStatusException {
		this.response = UseItemRequest.sendRequest("social", 18,
				body);
	}
}
