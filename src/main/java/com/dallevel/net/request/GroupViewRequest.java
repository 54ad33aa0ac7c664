/*
 * Loads group details: the one id given is sent as a JSON array string under gid, each object in
 * the reply's info array becomes a Group, and the whole list goes to onGroupsLoaded. The signing
 * string leaves the group id out.
 */
package com.dallevel.net.request;

import com.dallevel.data.Group;
import com.dallevel.core.DallevelService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupViewRequest extends UserRequest {
    private Collection groupIds;

    public GroupViewRequest(DallevelService dallevelService, String password, String appId, String userId, String gid) {
        super(dallevelService, password, appId, userId);
        groupIds = Arrays.asList(gid);
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        // A missing or non-array info, or a non-object element, throws JSONException and nothing
        // reaches the listener.
        JSONArray array = response.getJSONArray("info");
        int count = array.length();
        ArrayList list = new ArrayList(count);
        int i = 0;
        while (i < count) {
            Group group = new Group();
            group.fromJson(array.getJSONObject(i));
            list.add(group);
            i++;
        }
        getListener().onGroupsLoaded((Collection) list, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        // With id "7" this sends the text ["7"].
        params.put("gid", new JSONArray(groupIds).toString());
    }

    @Override
    protected String getPath() {
        return "grp/view";
    }

    @Override
    protected String getHttpClient() {
        return userId + password + appId + nonce + timestamp;
    }
}
