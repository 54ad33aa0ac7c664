/*
 * Fetches store contents with an empty "store" request, action 3. After base handling it passes
 * the ITEMS array to loadStoreItems.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreRequest2 extends BaseRequest {
    @Override
    protected void buildParams(JSONObject json) throws IOException, HttpStatusException {
        this.response = sendRequest("store", 3, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        super.handleResponse(json, serverRequests);
        // getJSONArray throws JSONException when ITEMS is missing, so loadStoreItems is then never
        // called.
        serverRequests.loadStoreItems(json.getJSONArray("ITEMS"));
    }
}
