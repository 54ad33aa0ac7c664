package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRequest2 extends BaseRequest {
    @Override
    protected void buildParams(JSONObject json) {
        // Action 3 with no parameters; the response must carry ITEMS or getJSONArray throws.
        this.response = sendRequest("store", 3, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        super.handleResponse(json, serverRequests);
        serverRequests.loadStoreItems(json.getJSONArray("ITEMS"));
    }
}
