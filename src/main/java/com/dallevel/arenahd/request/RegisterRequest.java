/*
 * Creates a new account by sending OS, version, device, skin and language to "register" with
 * action 0. From the reply's AVA object it takes the generated name and password and stores the
 * key as the guide user. It then finishes with the full session handling.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.util.GuidePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends AbstractSessionRequest {
    private String device;
    private int skin;
    private String version;

    RegisterRequest(String device, int skin, String version) {
        this.device = device;
        this.skin = skin;
        this.version = version;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("OS", 2);
        json.put("VER", this.version);
        json.put("DEV", this.device);
        json.put("SKIN", this.skin);
        json.put("LANG", AppUtils.getLanguage2());
        this.response = sendRequest("register", 0, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        JSONObject avatar = json.getJSONObject("AVA");
        // Credentials must be filled before the super call, because the parent saves getPassword()
        // with the account.
        this.userName = avatar.getString("NAME");
        this.password = avatar.getString("PWD");
        // A missing KEY throws here, before any session state is applied.
        GuidePreferences.getInstance().saveGuideUser(json.getJSONObject("AVA").getString("KEY"));
        // Passing true makes the parent read VER and AVA with getJSONObject, so a reply lacking
        // either throws.
        super.handleResponse(json, serverRequests, true);
    }
}
