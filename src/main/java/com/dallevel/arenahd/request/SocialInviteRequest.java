package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Social invite with no parameters, sent by ServerRequests.requestSocialInvite. The reply carries
 * only the common keys that BaseRequest reads. The tree names no action code for it; 23 is one that
 * no other "social" request uses.
 */
public class SocialInviteRequest extends BaseRequest {

	@Override
	protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
		this.response = sendRequest("social", 23, params);
	}
}
