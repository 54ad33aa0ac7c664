/*
 * Sets the user's gender on the server; once a reply arrives, it records the gender in the local
 * account before the common reply handling runs.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;
import com.dallevel.net.Gender;

public class SetGenderRequest extends CommonResponseRequest {
    private String userId;
    private Gender gender;

    public SetGenderRequest(DallevelService dispatcher, String appId, String password, String userId, Gender gender) {
        super(dispatcher, appId, password);
        this.userId = userId;
        this.gender = gender;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        // Updating here rather than at construction leaves the account unchanged until a reply
        // arrives.
        getListener().getAccount().setGender(gender);
        super.onResponse(body);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        // gender is dereferenced here and in the string below, so it must not be null.
        params.put("gender", gender.code);
    }

    @Override
    protected String getPath() {
        return "acc/setgender";
    }

    @Override
    protected String getHttpClient() {
        return userId + gender.code + password + appId + nonce + timestamp;
    }
}
