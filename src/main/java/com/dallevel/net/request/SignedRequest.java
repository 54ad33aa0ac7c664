/*
 * Base for requests that carry credentials: each instance fixes a random UUID nonce and a
 * ServerClock timestamp at construction, and addParams sends them with the password, the app id
 * and csign, the hashWithAppKey digest of the subclass's getHttpClient string.
 */
package com.dallevel.net.request;

import com.dallevel.net.Md5Util;
import com.dallevel.core.DallevelService;
import com.dallevel.tools.ServerClock;

import java.util.HashMap;
import java.util.UUID;

public abstract class SignedRequest extends DallevelRequest {
    protected String appId;
    protected String nonce;
    protected String password;
    protected long timestamp;

    public SignedRequest(DallevelService dallevelService, String password, String appId) {
        super(dallevelService);

        this.password = password;
        this.appId = appId;
        this.nonce = UUID.randomUUID().toString();
        this.timestamp = ServerClock.currentTimeMillis();
    }

    protected abstract String getHttpClient();

    @Override
    protected void addParams(HashMap params) {
        params.put("pwd", password);
        params.put("appid", appId);
        params.put("nonce", nonce);
        // Sent as decimal text, matching how subclasses append the same long to their signing
        // strings.
        params.put("ts", timestamp + "");
        params.put("csign", Md5Util.hashWithAppKey(getHttpClient()));
    }
}
