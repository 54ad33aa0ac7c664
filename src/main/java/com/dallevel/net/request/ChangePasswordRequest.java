/*
 * Changes an account's password by sending the user id and the new password; after that,
 * parseResponse yields the new password and finish still returns the given account name.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import com.dallevel.core.DallevelService;

public class ChangePasswordRequest extends AccountRequest {
    private String userId;
    private String newPassword;

    public ChangePasswordRequest(DallevelService dispatcher, String appId, String password, String userId, String newPassword, String accountName, int type) {
        super(dispatcher, appId, password, type);
        this.userId = userId;
        this.newPassword = newPassword;
        this.accountName = accountName;
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        params.put("newpwd", newPassword);
    }

    @Override
    protected String getPath() {
        return "acc/pwd";
    }

    /**
     * The new password comes before the current one; e.g. user "u1", new "b" and old "a" give
     * "u1ba", followed by app id, nonce and timestamp.
     */
    @Override
    protected String getHttpClient() {
        return userId + newPassword + password + appId + nonce + timestamp;
    }

    @Override
    public String parseResponse() {
        return newPassword;
    }
}
