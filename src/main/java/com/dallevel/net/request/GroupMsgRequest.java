package com.dallevel.net.request;

import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.core.DallevelService;

import java.util.HashMap;

import org.json.JSONObject;

public class GroupMsgRequest extends UserRequest {
    private DallevelGroupMsg message;
    private String groupId;

    /**
     * The message must be non-null: both addParams and onResponse read from it.
     */
    public GroupMsgRequest(DallevelService dallevelService, String password, String appId, String userId, String gid, DallevelGroupMsg msg) {
        super(dallevelService, password, appId, userId);

        groupId = gid;
        message = msg;
    }

    @Override
    protected void onResponse(JSONObject response) {
        // The response body is unused; the id of the message just sent is reported as read.
        getListener().onGroupChatRead(groupId, message.getMessageId(), this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("gid", groupId);
        params.put("payload", message.getPayload());
    }

    @Override
    protected String getPath() {
        return "grp/msg";
    }

    @Override
    protected String getHttpClient() {
        // The fields are joined without separators, so the order alone fixes the resulting string.
        return groupId + userId + password + appId + nonce + timestamp;
    }

}
