/*
 * Uses an item through "use_item": action 8 when a way was chosen, otherwise action 0, with CNT
 * added for a positive count. A successful reply fires 275 with the item key. It then fires one
 * further event chosen from the key's two numeric parts.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class UseItemRequest extends BaseRequest {
    private int count;

    private String item;

    /**
     * -1 means no way was chosen; only the boolean constructor sets 0 or 1.
     */
    private int way = -1;

    UseItemRequest(String item, boolean firstWay) {
        this.item = item;
        this.way = firstWay ? 0 : 1;
    }

    UseItemRequest(String item) {
        this.item = item;
    }

    UseItemRequest(String item, int count) {
        this.item = item;
        this.count = count;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("ITEM", this.item);
        // Zero or negative counts are left out, which covers the constructors that set no count.
        if (this.count > 0) {
            json.put("CNT", this.count);
        }
        if (this.way >= 0) {
            json.put("WAY", this.way);
        }
        // For example, UseItemRequest("9:3", true) sends WAY 0 with action 8, while
        // UseItemRequest("9:3", 2) sends CNT 2 with action 0.
        this.response = sendRequest("use_item", this.way >= 0 ? 8 : 0, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        super.handleResponse(json, serverRequests);
        serverRequests.notifyEvent(275, (Object) this.item);
        // Item keys have the form "type:id"
        String[] parts = this.item.split(":");
        // Because && short-circuits, parts[1] is read only when the first part is 12; for example,
        // "12:1000" fires 4098, "9:5" fires 4103, and "12:7" fires nothing more.
        if (Integer.valueOf(parts[0]).intValue() == 12 && Integer.valueOf(parts[1]).intValue() == 1000) {
            serverRequests.notifyEvent(4098, (Object) null);
        } else if (Integer.valueOf(parts[0]).intValue() == 9) {
            serverRequests.notifyEvent(4103, (Object) null);
        }
    }
}
