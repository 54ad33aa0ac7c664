/*
 * Loads a user's relations and hands the whole reply body to the service for parsing.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class RelationRequest extends SignedRequest {
    private String userId;

    public RelationRequest(DallevelService dispatcher, String appId, String password, String userId) {
        super(dispatcher, appId, password);
        this.userId = userId;
    }

    /**
     * The body is passed on unread, so the service must cope with whatever shape it has.
     */
    @Override
    protected void onResponse(JSONObject body) {
        getListener().onRelationsLoaded(body, this);
    }

    @Override
    protected void addParams(HashMap params)
    {
            super.addParams(params);
            // Only uid is added, and the same id leads the string below.
            params.put("uid", userId);
    }

    @Override
    protected String getPath() {
        return "rel/relation";
    }

    @Override
    protected String getHttpClient() {
        return userId + password + appId + nonce + timestamp;
    }
}
