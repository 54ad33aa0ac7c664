/*
 * Removes a friend; all parameters come from the inherited user pair, and on success the service
 * is told which id was dropped, without reading the body.
 */
package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

import org.json.JSONObject;

public class FriendRemoveRequest extends SignedUserRequest {

    public FriendRemoveRequest(DallevelService dispatcher, String appId, String password, String userId, String otherUserId) {
        super(dispatcher, appId, password, userId, otherUserId);
    }

    @Override
    protected void onResponse(JSONObject body) {
        getListener().onFriendRemoved(otherUserId, this);
    }

    @Override
    protected String getPath() {
        return "rel/friendrm";
    }
}
