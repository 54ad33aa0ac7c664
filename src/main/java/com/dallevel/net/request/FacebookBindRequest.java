/*
 * Links a Facebook token to an existing user and copies the linked accounts listed in the reply
 * into the local account. It replaces the common reply handling instead of calling it, so config,
 * ads, server time and events in the body are not processed.
 */
package com.dallevel.net.request;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelService;
import com.dallevel.data.LinkedAccount;
import com.dallevel.data.LoginProvider;

public class FacebookBindRequest extends CommonResponseRequest {
    private String token;
    private String userId;

    public FacebookBindRequest(DallevelService dispatcher, String appId, String password, String userId, String token) {
        super(dispatcher, appId, password);
        this.token = token;
        this.userId = userId;
    }

    @Override
    protected void onResponse(JSONObject body) {
        // Without an ext object nothing changes and no event is sent.
        JSONObject extens = body.optJSONObject("ext");
        if( extens!=null ) {
            for (Iterator<String> keys = extens.keys(); keys.hasNext(); ) {
                String extKey = keys.next();
                // Each key is a provider code and its value is that provider's account data; an
                // entry for a provider already in the map is replaced.
                LinkedAccount linkedAcct = new LinkedAccount(extens.optJSONObject(extKey));
                getListener().getAccount().getLinkedAccounts().put(LoginProvider.fromCode(extKey), linkedAcct);
            }
            // Fires once, after every provider has been stored.
            getListener().dispatchEvent(DallevelEvent2.Account, this);
        }
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        params.put("tk", token);
    }

    @Override
    protected String getPath() {
        return "ext/fb/bind";
    }

    @Override
    protected String getHttpClient() {
        return token + userId + password + appId + nonce + timestamp;
    }
}
