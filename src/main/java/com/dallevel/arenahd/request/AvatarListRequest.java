package com.dallevel.arenahd.request;

import org.json.JSONObject;

public class AvatarListRequest extends BaseRequest {
    @Override
    protected void buildParams(JSONObject json) {
        // Action 1 of "avatar" with no parameters.
        this.response = sendRequest("avatar", 1, json);
    }
}
