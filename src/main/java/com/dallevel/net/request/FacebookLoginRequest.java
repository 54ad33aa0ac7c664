/*
 * Signs in through Facebook using the signup flow with login type 6, and sends the Facebook token
 * instead of a password.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;
import com.dallevel.net.Platform;

public class FacebookLoginRequest extends SignupRequest {
    private String facebookToken;

    public FacebookLoginRequest(DallevelService listener, String appId, String facebookToken, String deviceId, String version) {
        super(listener, "", appId, deviceId, 6/*Facebook*/, version);
        this.facebookToken = facebookToken;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        // optString gives an empty string when pwd is absent; the password is set before the
        // signup handling, so it is in place when the common handling passes this request on.
        password = body.optString("pwd");
        super.onResponse(body);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        // Drops the pwd entry the superclass chain may have added.
        params.remove("pwd");
        params.put("tk", facebookToken);
    }

    @Override
    protected String getPath() {
        return "ext/fb/login";
    }

    @Override
    protected String getHttpClient() {
        return facebookToken + version + Platform.android.name() + deviceId + appId + nonce + timestamp;
    }
}
