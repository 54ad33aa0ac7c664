/*
 * Buys a skin slot by index for a diamond amount through "avatar" action 19. On success it fires
 * two events: 5 for indexes below 8, otherwise 3, and then 4100 carrying the selected index.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinPurchaseRequest extends BaseRequest {
    private int diamonds;
    private int index;

    SkinPurchaseRequest(int index, int diamonds) {
        this.index = index;
        this.diamonds = diamonds;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("IDX", this.index);
        json.put("DMND", this.diamonds);
        this.response = sendRequest("avatar", 19, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        int selected = 0;
        super.handleResponse(json, serverRequests);
        int operationResult = json.optInt("OPR");
        // Fired whatever OPR says; for example, index 3 gives event 5 and index 9 gives event 3.
        serverRequests.notifyEvent(this.index < 8 ? 5 : 3, (Object) null);
        int eventId = 4100;
        // Only a positive OPR marks the index as selected, while a zero, negative or missing OPR
        // reports 0; for example, index 9 with OPR 1 sends 4100 with 9.
        if (operationResult > 0) {
            selected = this.index;
        }
        serverRequests.notifyEvent(eventId, Integer.valueOf(selected));
    }
}
