/*
 * Accepts or declines a group invitation and, once the server replies, tells the service which
 * group it was and which choice was made.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class RespondGroupInviteRequest extends UserRequest {
    private String groupId;
    private int accepted;

    public RespondGroupInviteRequest(DallevelService dispatcher, String appId, String password, String userId, String groupId, boolean accepted) {
        super(dispatcher, appId, password, userId);
        this.groupId = groupId;
        // Here 1 means accepted and 0 declined, the reverse of the friend reply.
        this.accepted = accepted ? 1 : 0;
    }

    @Override
    protected void onResponse(JSONObject body) {
        getListener().onGroupInviteHandled(groupId, accepted == 1, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("gid", groupId);
        params.put("op", accepted + "");
    }

    @Override
    protected String getPath() {
        return "grp/ivtresp";
    }

    @Override
    protected String getHttpClient() {
        // The op digit leads the string; e.g. accepted with group "g7" gives "1g7", followed by
        // the user id and the rest.
        return accepted + groupId + userId + password + appId + nonce + timestamp;
    }
}
