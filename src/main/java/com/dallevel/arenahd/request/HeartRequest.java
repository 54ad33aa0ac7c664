/*
 * Sends the "heart" request with parameter 1 and no extra fields, reporting type 0x1a; it adds no
 * response handling of its own.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONObject;

public class HeartRequest extends BaseRequest {

	@Override
	protected int getType() {
		return 0x1a;
	}

	@Override
	protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
		response = sendRequest("heart", 1, params);
	}

}
