/*
 * Sends a direct message: the sender uid, the other user's id as did, and the message type and
 * content are posted to rel/sendmsg, and the signing string starts with that id and the type.
 */
package com.dallevel.net.request;

import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.IDallevelMsg;
import com.dallevel.core.DallevelService;

import java.util.HashMap;

import org.json.JSONObject;

public class SendMsgRequest extends SignedRequest {
    private String uid;
    private BasicDallevelUser user;
    private IDallevelMsg msg;

    public SendMsgRequest(DallevelService dallevelService, String password, String appId, String uid, BasicDallevelUser otherUser, IDallevelMsg msg) {
        super(dallevelService, password, appId);

        this.uid = uid;
        this.msg = msg;
        this.user = otherUser;
    }

    @Override
    protected void onResponse(JSONObject response) {
        // Null when status is absent or JSON null; otherwise optInt's value, which is 0 if it
        // isn't numeric.
        Integer status = response.isNull("status") ? null : response.optInt("status");
        if (status != null) {
            // When it runs, updateUserValue runs before onChatMessage for the same response.
            getListener().updateUserValue(user.getId(), status.intValue(), this);
        }

        getListener().onChatMessage(msg, user, this);
    }

    @Override
    protected void addParams(HashMap params) {
        super.addParams(params);
        params.put("uid", uid);
        params.put("did", user.getId());
        params.put("type", msg.getType());
        params.put("payload", msg.getContent());
    }

    @Override
    protected String getPath() {
        return "rel/sendmsg";
    }

    @Override
    protected String getHttpClient() {
        // String.valueOf makes the first operand a String, so the id and type are joined as text
        // and never added as numbers.
        return String.valueOf(user.getId()) + msg.getType() + uid + password + appId + nonce + timestamp;
    }

}
