/*
 * Logs an existing account in from an Android device, sending the OS, device id, account name and
 * version on top of the inherited fields.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import com.dallevel.core.DallevelService;
import com.dallevel.net.Platform;

public class LoginRequest extends AccountRequest {
    private String deviceId;
    private String version;

    public LoginRequest(DallevelService dispatcher, String accountName, String appId, String password, String deviceId, int type, String version) {
        super(dispatcher, appId, password, type);
        this.accountName = accountName;
        this.deviceId = deviceId;
        this.version = version;
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("os", Platform.android.name());
        params.put("deviceid", deviceId);
        params.put("name", accountName);
        params.put("ver", version);
    }

    @Override
    protected String getPath() {
        return "acc/login";
    }

    @Override
    protected String getHttpClient() {
        // Version comes first, then the account name; e.g. version "1" and name "bob" start the
        // string as "1bob", and the platform, device, password, app id, nonce and timestamp
        // follow.
        return version + accountName + Platform.android.name() + deviceId + password + appId + nonce + timestamp;
    }
}
