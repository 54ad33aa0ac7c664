package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

import org.json.JSONObject;

/**
 * This adds no parameters of its own. The unblocked user's id is sent as "did" and is reported
 * back on success.
 */
public class BlackRemoveRequest extends SignedUserRequest {
    public BlackRemoveRequest(DallevelService dallevelService, String password, String appId,
            String userId, String otherUserId) {
        super(dallevelService, password, appId, userId, otherUserId);
    }

    @Override
    protected void onResponse(JSONObject response) {
        getListener().onBlacklistRemoved(otherUserId, this);
    }

    @Override
    protected String getPath() {
        return "rel/blackrm";
    }

}
