/*
 * Posts text to a group: the group id and message content go out as gid and payload after the
 * inherited parameters, and the signing string puts the group id first.
 */
package com.dallevel.net.request;

import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.core.DallevelService;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupMsgRequest extends UserRequest {
    private DallevelGroupMsg message;
    private String groupId;

    public GroupMsgRequest(DallevelService dallevelService, String password, String appId, String userId, String gid, DallevelGroupMsg msg) {
        super(dallevelService, password, appId, userId);

        groupId = gid;
        message = msg;
    }

    @Override
    protected void onResponse(JSONObject response) {
        // The response body is unused; the text just sent is recorded in the group chat.
        getListener().onGroupChatRead(groupId, message.getContent(), this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("gid", groupId);
        params.put("payload", message.getContent());
    }

    @Override
    protected String getPath() {
        return "grp/msg";
    }

    @Override
    protected String getHttpClient() {
        // Joined with no separators: group "g", user "u", password "p", app "a", nonce "n" and
        // timestamp 5 give "gupan5".
        return groupId + userId + password + appId + nonce + timestamp;
    }

}
