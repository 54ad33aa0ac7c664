/*
 * Sets the user's sign text; after a reply it stores the same text on the local account, then runs
 * the common reply handling.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class UserSignRequest extends CommonResponseRequest {
    private String userId;
    private String sign;

    public UserSignRequest(DallevelService dispatcher, String appId, String password, String userId, String sign) {
        super(dispatcher, appId, password);
        this.userId = userId;
        this.sign = sign;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        getListener().getAccount().setSign(sign);
        super.onResponse(body);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        params.put("sign", sign);
    }

    @Override
    protected String getPath() {
        return "rel/usersign";
    }

    @Override
    protected String getHttpClient() {
        // The sign text is sent but left out of this string, unlike the picture and gender values
        // in the matching requests.
        return userId + password + appId + nonce + timestamp;
    }
}
