/*
 * Social request with result type 5: the one-argument form sends the target as SLA with code 32,
 * the two-argument form sends it as FRD with code 31, leaving FRD out when the target is null.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialFriendRequest extends BaseResultRequest {
	private int mode;
	private String target;

	public SocialFriendRequest(String target) {
		super(5);
		this.target = target;
		this.mode = 32;
	}

	public SocialFriendRequest(String target, int mode) {
		super(5);
		this.target = target;
		this.mode = 31;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		switch (this.mode) {
		case 32:
			params.put("SLA", this.target);
			break;
		case 31:
			if (this.target != null) {
				params.put("FRD", this.target);
			}
			break;
		}
		this.response = sendRequest("social", this.mode, params);
	}
}
