/*
 * Sends the chosen avatar type as TYPE in an "avatar" request with action 2, keeping the raw reply
 * and using the inherited response handling.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarTypeRequest extends BaseRequest {
    private int avatarType;

    AvatarTypeRequest(int avatarType) {
        this.avatarType = avatarType;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("TYPE", this.avatarType);
        this.response = sendRequest("avatar", 2, json);
    }
}
