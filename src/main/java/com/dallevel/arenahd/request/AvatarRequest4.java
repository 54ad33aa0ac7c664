/*
 * Sends an "avatar" request in one of two forms fixed by the constructor: action 7 with an ITEM
 * string, or action 13 with a numeric ID. Either way a successful reply runs the base handling and
 * then fires event 4102 with no payload.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarRequest4 extends BaseRequest {
    private int id;
    private String item;
    /**
     * Serves both as the action code sent and as the switch key that picks which field to add.
     */
    private int type;

    AvatarRequest4(String item) {
        this.item = item;
        this.type = 7;
    }

    AvatarRequest4(int id) {
        this.id = id;
        this.type = 13;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        switch (this.type) {
            case 7:
                json.put("ITEM", this.item);
                break;
            case 13:
                json.put("ID", this.id);
                break;
            default:
                break;
        }
        // type goes out unchanged as the action, so 7 and 13 map directly to server actions.
        this.response = sendRequest("avatar", this.type, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        super.handleResponse(json, serverRequests);
        serverRequests.notifyEvent(4102, (Object) null);
    }
}
