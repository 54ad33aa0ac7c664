/*
 * Accepts or rejects a friend request from another user and reports the outcome to the service.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class RespondFriendRequest extends SignedUserRequest {
    private int operation;

    public RespondFriendRequest(DallevelService dispatcher, String appId, String password, String userId, String otherUserId, boolean accepted) {
        super(dispatcher, appId, password, userId, otherUserId);
        // Here 0 means accepted and 1 rejected, the reverse of the group invite reply.
        this.operation = accepted ? 0 : 1;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        // The user info is only read when the request was accepted
        getListener().onFriendAdded(otherUserId, operation == 0 ? body.getJSONObject("info") : null, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("op", operation + "");
    }

    @Override
    protected String getPath() {
        return "rel/rspfrireq";
    }

    @Override
    protected String getHttpClient() {
        // The op digit sits between the two ids; e.g. other user "u2" accepted gives "u20", then
        // the own user id and the rest.
        return otherUserId + operation + userId + password + appId + nonce + timestamp;
    }
}
