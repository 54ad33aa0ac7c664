/*
 * Selects a weapon by sending its id as WPN in an "avatar" request with action 9, through the
 * static sendRequest reached via AvatarTypeRequest, and keeps the raw reply.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeaponRequest extends BaseRequest {
    private int weaponId;

    public WeaponRequest(int weaponId) {
        this.weaponId = weaponId;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        json.put("WPN", this.weaponId);
        this.response = AvatarTypeRequest.sendRequest("avatar", 9, json);
    }
}
