/*
 * Sends an "account" request whose action code is the mode. The public constructor uses mode 6
 * with no parameters, and the package constructor uses mode 3 with password and email. Only mode 6
 * raises event 272 on success.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRequest extends BaseRequest {
    private String email;

    /**
     * Set by the constructor; it is both the action code sent and the switch key in
     * handleResponse.
     */
    private int mode;

    private String password;

    public AccountRequest() {
        this.mode = 6;
    }

    AccountRequest(String password, String email) {
        this.password = password;
        this.email = email;
        this.mode = 3;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        // Only mode 3 adds fields; mode 6 sends the JSON as given.
        switch (this.mode) {
            case 3:
                json.put("PWD", this.password);
                json.put("EM", this.email);
                break;
            default:
                break;
        }
        this.response = sendRequest("account", this.mode, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        super.handleResponse(json, serverRequests);
        // Modes other than 6 get only the base handling.
        switch (this.mode) {
            case 6:
                serverRequests.notifyEvent(272, ((Object) null));
                return;
            default:
                return;
        }
    }
}
