/*
 * Creates a group for the user and, on success, builds the group from the reply's info object and
 * hands it to the service.
 */
package com.dallevel.net.request;

import com.dallevel.data.BasicGroup;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.core.DallevelService;

public class CreateGroupRequest extends UserRequest {
    private String name;
    private String description;
    private String groupType;
    private int status;

    public CreateGroupRequest(DallevelService dispatcher, String appId, String password, String userId, String name, String description, boolean isChatGroup) {
        super(dispatcher, appId, password, userId);
        this.name = name;
        this.description = description;
        this.groupType = isChatGroup ? "chat" : password;
        // Status 0 marks a chat group and 1 any other; it is sent and concatenated as text, e.g.
        // "0".
        this.status = isChatGroup ? 0 : 1;
    }

    @Override
    protected void onResponse(JSONObject body) throws JSONException {
        BasicGroup group = new BasicGroup();
        // A reply without an info object throws JSONException, so no group is added.
        group.fromJson(body.getJSONObject("info"));
        getListener().addGroup(group, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("name", name);
        params.put("desc", description);
        params.put("status", status + "");
        params.put("gtype", groupType);
    }

    @Override
    protected String getPath() {
        return "grp/new";
    }

    @Override
    protected String getHttpClient() {
        // The description is left out of this string, while name, type and status lead it.
        return name + groupType + status + userId + password + appId + nonce + timestamp;
    }
}
