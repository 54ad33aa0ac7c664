/*
 * Updates a group's description and, on success, reports the new text to the service without
 * reading the reply.
 */
package com.dallevel.net.request;

import java.util.HashMap;

import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class GroupSetRequest extends UserRequest {
    private String description;
    private String groupId;
    private int status;

    public GroupSetRequest(DallevelService dispatcher, String appId, String password, String userId, String groupId, String description) {
        super(dispatcher, appId, password, userId);
        this.description = description;
        this.groupId = groupId;
        // Status is always 0 here, because no constructor argument sets it.
        this.status=0;
    }

    @Override
    protected void onResponse(JSONObject body) {
        getListener().onGroupUpdated(groupId, description, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("gid", groupId);
        params.put("desc", description);
        // Sent as text, e.g. "0".
        params.put("status", status + "");
    }

    @Override
    protected String getPath() {
        return "grp/set";
    }

    @Override
    protected String getHttpClient() {
        // The description and status are sent but left out of this string, so only the ids and the
        // inherited values feed it.
        return groupId + userId + password + appId + nonce + timestamp;
    }
}
