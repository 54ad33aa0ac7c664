/*
 * Invites several users into a group and, on success, adds the same member ids to the local group.
 */
package com.dallevel.net.request;

import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class GroupInviteRequest extends UserRequest {
    private String groupId;
    private Collection memberIds;
    
    public GroupInviteRequest(DallevelService dispatcher, String appId, String password, String userId, Collection memberIds, String groupId) {
        super(dispatcher, appId, password, userId);
        this.groupId = groupId;
        this.memberIds = memberIds;
    }

    @Override
    protected void onResponse(JSONObject body) {
        // The collection given at construction is reused here, and the reply body is not read.
        getListener().addGroupMembers(groupId, memberIds, this );
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("gid", groupId);
        // The members go as one JSON array string under did, e.g. ["u2","u3"].
        params.put("did", new JSONArray(memberIds).toString());
    }

    @Override
    protected String getPath() {
        return "grp/invite";
    }

    @Override
    protected String getHttpClient() {
        // Member ids are not part of this string.
        return groupId + userId + password + appId + nonce + timestamp;
    }
}
