/*
 * Sends a player key as KEY in a "social" request with action 19, through the static sendRequest
 * reached via UseItemRequest, and keeps the raw reply.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialRequest3 extends BaseRequest {
    private String key;

    public SocialRequest3(String key) {
        this.key = key;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("KEY", this.key);
        this.response = UseItemRequest.sendRequest("social", 19, json);
    }
}
