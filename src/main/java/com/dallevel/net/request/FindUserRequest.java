/*
 * Searches for a user by name and passes the found user's id and info to the service.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class FindUserRequest extends SignedRequest {
    private String userId;
    private String name;

    public FindUserRequest(DallevelService dispatcher, String appId, String password, String userId, String name) {
        super(dispatcher, appId, password);
        this.userId = userId;
        this.name = name;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        // The reply must hold an info object with a uid string; otherwise JSONException is thrown
        // and no result is reported.
        JSONObject userInfo = body.getJSONObject("info");
        String otherUserId = userInfo.getString("uid");
        getListener().onSearchResult(otherUserId, userInfo, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        params.put("name", name);
    }

    @Override
    protected String getPath() {
        return "rel/finduser";
    }

    @Override
    protected String getHttpClient() {
        // The name comes first, then the searching user's id, password, app id, nonce and
        // timestamp.
        return name + userId + password + appId + nonce + timestamp;
    }
}
