/*
 * Sends an "avatar" request with action 1 and no parameters, keeps the raw reply, and uses the
 * inherited response handling.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONObject;

public class AvatarListRequest extends BaseRequest {
    @Override
    protected void buildParams(JSONObject json) throws IOException, HttpStatusException {
        this.response = sendRequest("avatar", 1, json);
    }
}
