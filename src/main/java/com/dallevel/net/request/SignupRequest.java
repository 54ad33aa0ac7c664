/*
 * Creates a new account for an Android device; the account name comes from the reply, so finish
 * can return it afterwards. The Facebook login request builds on this flow.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;
import com.dallevel.net.Platform;

public class SignupRequest extends AccountRequest {
	protected String version;
	protected String deviceId;
	
	public SignupRequest(DallevelService dispatcher, String appId, String password, String deviceId, int type, String version) {
		super(dispatcher, appId, password, type);
		this.deviceId = deviceId;
		this.version = version;
	}
	
	@Override
	protected void onResponse(JSONObject body) throws JSONException {
		// optString gives an empty string when name is absent; the name is set before the common
		// handling so it is already in place there.
		accountName = body.optString("name");
		super.onResponse(body);
	}

	@Override
	protected void addParams(HashMap params) {
		super.addParams(params);
		params.put("os", Platform.android.name());
		params.put("deviceid", deviceId);
		params.put("ver", version);
	}

	@Override
	protected String getPath() {
		return "acc/signup";
	}

	@Override
	protected String getHttpClient() {
		return version + Platform.android.name() + deviceId + password + appId + nonce + timestamp;
	}
}
