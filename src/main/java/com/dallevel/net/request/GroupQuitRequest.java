/*
 * Leaves a group: the id is added as gid to the inherited parameters and sent to grp/quit, the
 * reply body is ignored, and onGroupDeleted gets the same id. The group id also heads the signing
 * string.
 */
package com.dallevel.net.request;

import com.dallevel.core.DallevelService;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupQuitRequest extends UserRequest {
    private String groupId;

    public GroupQuitRequest(DallevelService dallevelService, String password, String appId, String userId, String gid) {
        super(dallevelService, password, appId, userId);
        this.groupId = gid;
    }

    @Override
    protected void onResponse(JSONObject response) {
        getListener().onGroupDeleted(groupId, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("gid", groupId);
    }

    @Override
    protected String getPath() {
        return "grp/quit";
    }

    @Override
    protected String getHttpClient() {
        return groupId + userId + password + appId + nonce + timestamp;
    }
}
