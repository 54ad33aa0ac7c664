/*
 * Handles replies for requests that open a session with a user name and password. The two-argument
 * handleResponse runs the base handling and fires event 16. For replies with session data it also
 * applies version, announcement and avatar data and the heartbeat timeout. It then applies any
 * config and saves the account. Subclasses either pass credentials to the constructor or, as
 * RegisterRequest does, fill the protected fields from the reply before delegating.
 */
package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractSessionRequest extends BaseRequest {
    /**
     * Held until handleResponse saves it with the account.
     */
    protected String password;
    protected String userName;

    /**
     * Leaves both credentials null, so the subclass must assign them before handleResponse runs.
     */
    protected AbstractSessionRequest() {
    }

    protected AbstractSessionRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        // Plain replies skip the version, announcement, avatar and heartbeat fields.
        handleResponse(json, serverRequests, false);
    }

    /**
     * getJSONObject throws JSONException when VER or AVA is missing, so withSessionData may only
     * be true for replies that carry both; ANN is optional.
     */
    protected void handleResponse(JSONObject json, ServerRequests serverRequests, boolean withSessionData) throws JSONException {
        super.handleResponse(json, serverRequests);
        serverRequests.notifyEvent(16, this);
        if (withSessionData) {
            serverRequests.applyVersionInfo(json.getJSONObject("VER"), json.optJSONObject("ANN"), json.getJSONObject("AVA"));
            // optInt returns 0 for a missing or non-numeric HBT, so a reply without it ends with
            // timeoutMs = 30000.
            serverRequests.timeoutMs = json.optInt("HBT");
            // Default used when the server sends no value
            if (serverRequests.timeoutMs == 0) {
                serverRequests.timeoutMs = 30000;
            }
        }
        // CFG is applied whenever present, with or without session data.
        if (json.has("CFG")) {
            serverRequests.applyConfig(json.optJSONObject("CFG"));
        }
        // The saved password comes from getPassword, so subclasses must set password before
        // calling into this method.
        AccountManager.saveAccount(serverRequests.getPlayer().getKey2(), getPassword(), null, ServerRequests.context);
    }

    public final String getAccountName() {
        return this.userName;
    }

    public final String getPassword() {
        return this.password;
    }
}
