/*
 * Blocks another user; the inherited user pair supplies the ids and parameters, and a successful
 * reply is turned into a block notice for the service.
 */
package com.dallevel.net.request;

import com.dallevel.core.DallevelService;
import com.dallevel.data.BasicDallevelUser;

import org.json.JSONObject;

public class BlacklistAddRequest extends SignedUserRequest {
    private String userName;

    public BlacklistAddRequest(DallevelService dispatcher, String appId, String password, String userId,
                               String otherUserId, String otherUserName) {

        super(dispatcher, appId, password, userId, otherUserId);
        this.userName = otherUserName;
    }

    /**
     * The body is not read; the user object is built from the id and name given to the
     * constructor, so the name reported is the caller's.
     */
    @Override
    protected void onResponse(JSONObject body) {

        BasicDallevelUser user = new BasicDallevelUser(otherUserId, userName);
        getListener().blockUser(user, this);
    }

    @Override
    protected String getPath() {
        return "rel/blackadd";
    }
}
