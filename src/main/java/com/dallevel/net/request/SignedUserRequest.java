package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

import java.util.HashMap;

/**
 * Adds uid and did (the other user's id) to the signed parameters. The other user's id also heads
 * the signing string.
 */
public abstract class SignedUserRequest extends SignedRequest {
    protected String otherUserId;
    protected String userId;

    public SignedUserRequest(DallevelService dallevelService, String password, String appId, String userId, String otherUserId) {
        super(dallevelService, password, appId);

        this.userId = userId;
        this.otherUserId = otherUserId;
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        params.put("did", otherUserId);
    }

    @Override
    protected String getHttpClient() {
        // With otherUserId "d", userId "u", password "p", appId "a", nonce "n" and timestamp 5, this
        // yields "dupan5".
        return otherUserId + userId + password + appId + nonce + timestamp;
    }

    public final String getUser() {
        return otherUserId;
    }
}
