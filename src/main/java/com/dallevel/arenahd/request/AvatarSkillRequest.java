/*
 * Sends an "avatar" request whose action depends on mode. Mode 3 sends ITEM with action 11, mode 1
 * sends SKL with action 12, and any other mode sends no extra field with action 11.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarSkillRequest extends BaseRequest {
    private String item;

    private int mode;

    private int skill;

    /**
     * Pair the item constructor with mode 3 and the skill constructor with mode 1, since
     * buildParams reads only the field matching the mode.
     */
    AvatarSkillRequest(String item, int mode) {
        this.item = item;
        this.mode = mode;
    }

    AvatarSkillRequest(int skill, int mode) {
        this.skill = skill;
        this.mode = mode;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        int action;
        if (this.mode == 3) {
            json.put("ITEM", this.item);
            action = 11;
        } else if (this.mode == 1) {
            json.put("SKL", this.skill);
            action = 12;
        } else {
            action = 11;
        }
        // Called through UseItemRequest, which declares no sendRequest of its own, so this is the
        // inherited static method.
        this.response = UseItemRequest.sendRequest("avatar", action, json);
    }
}
