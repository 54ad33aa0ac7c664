/*
 * Looks up another player, by key and level or by name, through "check_avatar". It parses the FRD
 * profile into a Player3 and hands it to ServerRequests. A reply without FRD becomes error -103,
 * reported under type 24. The useLevel flag chosen by the constructor decides both the request
 * action and the flag passed to addPlayers.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import com.dallevel.arenahd.model.Player3;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarCheckRequest extends BaseRequest {

    private String key;
    private int level;
    private boolean useLevel;
    private boolean withFriends;

    /**
     * Delegates to the level constructor with level 1, so useLevel is true and the key is sent as
     * KEY, not NAME.
     */
    AvatarCheckRequest(String key) {
        this(key, 1);
    }

    /**
     * Name lookup: key goes out as NAME with action 4, and withFriends decides whether the result
     * also replaces the rival list.
     */
    AvatarCheckRequest(String key, boolean withFriends) {
        this.key = key;
        this.withFriends = withFriends;
        useLevel = false;
    }

    AvatarCheckRequest(String key, int level) {
        this.key = key;
        this.level = level;
        useLevel = true;
    }

    @Override
    protected int getType() {
        return 24;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        // With useLevel the call is action 3 carrying KEY and LV; otherwise it is action 4
        // carrying only NAME.
        if (useLevel) {
            json.put("KEY", key);
            json.put("LV", level);
            response = sendRequest("check_avatar", 3, json);
            return;
        }
        json.put("NAME", key);
        response = sendRequest("check_avatar", 4, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        super.handleResponse(json, serverRequests);
        if (json.has("FRD")) {
            Player3 player = new Player3();
            player.parseProfile(json.getJSONObject("FRD"));
            ArrayList players = new ArrayList();
            players.add(player);
            // The one-element list goes to addPlayers, and with withFriends also to setRivalList
            // with Integer.MAX_VALUE.
            serverRequests.addPlayers(players, useLevel);
            if (withFriends) {
                serverRequests.setRivalList(players, Integer.MAX_VALUE, false);
                return;
            }
            return;
        }
        // With no profile in the reply, the request is marked with -103 and reported through
        // onRequestError instead of updating any player.
        errorCode = -103;
        serverRequests.onRequestError(getType(), this);
    }
}
