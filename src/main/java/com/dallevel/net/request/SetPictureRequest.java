/*
 * Sets the user's picture on the server and, once a reply arrives, stores the same value on the
 * local account before the common handling.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class SetPictureRequest extends CommonResponseRequest {
    private String userId;
    private String picture;

    public SetPictureRequest(DallevelService dispatcher, String appId, String password, String userId, String picture) {
        super(dispatcher, appId, password);
        this.userId = userId;
        this.picture = picture;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        // The avatar set locally is the value that was sent, not anything read from the reply.
        getListener().getAccount().setAvatar(picture);
        super.onResponse(body);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", userId);
        // The value goes as given, and it also follows the user id in the string below.
        params.put("pic", picture);
    }

    @Override
    protected String getPath() {
        return "acc/setpic";
    }

    @Override
    protected String getHttpClient() {
        return userId + picture + password + appId + nonce + timestamp;
    }
}
