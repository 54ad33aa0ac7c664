/*
 * Logs in with a token by sending TKN and OS 2 as "account" action 2, through TaskRequest2's
 * static sendRequest. It keeps the raw reply without the session handling of
 * AbstractSessionRequest.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenLoginRequest extends BaseRequest {
    private String token;

    public TokenLoginRequest(String token) {
        this.token = token;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("TKN", this.token);
        json.put("OS", 2);
        this.response = TaskRequest2.sendRequest("account", 2, json);
    }
}
