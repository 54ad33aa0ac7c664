/*
 * Sends a friend request with a free-form payload to another user.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class SendFriendRequest extends SignedUserRequest {
    private String payload;

    public SendFriendRequest(DallevelService dispatcher, String appId, String password, String userId, String otherUserId, String payload) {
        super(dispatcher, appId, password, userId, otherUserId);
        this.payload = payload;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {

        // A reply without info reports nothing; with info, the other user is reported as added.
        if (body.has("info")) {
            getListener().onFriendAdded(otherUserId, body.getJSONObject("info"), this);
        }
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        // The user ids come from the inherited user pair, and only the payload is added here.
        params.put("payload", payload);
    }

    @Override
    protected String getPath() {
        return "rel/reqfriend";
    }
}
