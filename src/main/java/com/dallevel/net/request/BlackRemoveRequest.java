package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

import org.json.JSONObject;

/**
 * This adds no parameters of its own. The device id is sent as "did" and is reported back on
 * success.
 */
public class BlackRemoveRequest extends SignedUserRequest {
    public BlackRemoveRequest(DallevelService dallevelService, String password, String appId,
            String userId, String deviceId) {
        super(dallevelService, password, appId, userId, deviceId);
    }

    @Override
    protected void onResponse(JSONObject response) {
        getListener().onBlacklistRemoved(deviceId, this);
    }

    @Override
    protected String getPath() {
        return "rel/blackrm";
    }

}
