/*
 * Tells the server which messages a user has confirmed; the reply carries nothing that is used,
 * and the inherited shared flag is cleared at construction.
 */
package com.dallevel.net.request;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class ConfirmMessagesRequest extends SignedRequest {
    private String userId;
    private Collection messageIds;

    public ConfirmMessagesRequest(DallevelService dispatcher, String appId, String password, String userId, Collection messageIds) {
        super(dispatcher, appId, password);
        this.userId = userId;
        this.messageIds = messageIds;
        this.setShared(false);
    }

    @Override
    protected void onResponse(JSONObject body) {
        // Do nothing;
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        // The ids go as one JSON array string, e.g. ids a and b become ["a","b"], and an empty
        // collection sends [].
        params.put("mid", new JSONArray(messageIds).toString());
    }

    @Override
    protected String getPath() {
        return "rel/msgcfm";
    }

    @Override
    protected String getHttpClient() {
        // The message ids are not part of this string.
        return userId + password + appId + nonce + timestamp;
    }
}
