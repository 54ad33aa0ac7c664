/*
 * Fetches another user's profile and passes that user's id with the reply's info object to the
 * service; a reply without info throws JSONException.
 */
package com.dallevel.net.request;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class ViewUserRequest extends SignedUserRequest {
    public ViewUserRequest(DallevelService dispatcher, String appId, String password, String userId, String otherUserId) {
        super(dispatcher, appId, password, userId, otherUserId);
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        getListener().onUserInfo(otherUserId, body.getJSONObject("info"), this);
    }

    @Override
    protected String getPath() {
        return "rel/viewuser";
    }
}
