/*
 * Social request with code 10 for a user and period; the user id is kept in a field of
 * AvatarRequest3.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialPlayerRequest extends AvatarRequest3 {
	private int periodId;
	/**
	 * -1 means unset, so MNN is sent only for a non-negative extra id; e.g. 0 is sent, -1 is not.
	 */
	private int extraId = -1;
	
	SocialPlayerRequest(String userId, int periodId){
		this.userId = userId;
		this.periodId = periodId;
	}

	SocialPlayerRequest(String userId, int periodId, int extraId) {
		this.userId = userId;
		this.periodId = periodId;
		this.extraId = extraId;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("MPER", this.periodId);
		if (this.extraId >= 0) {
			params.put("MNN", this.extraId);
		}
		this.response = sendRequest("social", 10, params);
	}
}
