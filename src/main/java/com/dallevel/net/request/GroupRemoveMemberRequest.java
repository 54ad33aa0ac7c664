/*
 * Removes one member from a group and reports the group and member ids back to the service once
 * the server replies.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class GroupRemoveMemberRequest extends UserRequest {
    private String memberId;
    private String groupId;

    public GroupRemoveMemberRequest(DallevelService dispatcher, String appId, String password, String userId, String groupId, String memberId) {
        super(dispatcher, appId, password, userId);
        this.memberId = memberId;
        this.groupId = groupId;
    }

    @Override
    protected void onResponse(JSONObject body) {
        getListener().onGroupMemberRemoved(groupId, memberId, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        // did names the member being removed, while uid, added by the superclass, is the acting
        // user.
        params.put("did", memberId);
        params.put("gid", groupId);
    }

    @Override
    protected String getPath() {
        return "grp/rm";
    }

    @Override
    protected String getHttpClient() {
        // Member id first, then group id, acting user, password, app id, nonce and timestamp.
        return memberId + groupId + userId + password + appId + nonce + timestamp;
    }
}
