package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

import java.util.HashMap;

/**
 * Adds uid and did to the signed parameters. The device id also heads the signing string.
 */
public abstract class SignedUserRequest extends SignedRequest {
    protected String deviceId;
    protected String userId;

    public SignedUserRequest(DallevelService dallevelService, String password, String appId, String userId, String deviceId) {
        super(dallevelService, password, appId);

        this.userId = userId;
        this.deviceId = deviceId;
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        params.put("did", deviceId);
    }

    @Override
    protected String getHttpClient() {
        // With deviceId "d", userId "u", password "p", appId "a", nonce "n" and timestamp 5, this
        // yields "dupan5".
        return deviceId + userId + password + appId + nonce + timestamp;
    }

    public final String finish() {
        return deviceId;
    }
}
