/*
 * A PlayerInfo built from one rank entry's data, with the entry's own id and the WFS and LFS
 * texts, both read with optString.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

/**
 * 排名列表条目
 */
public class RankEntry2 extends PlayerInfo {

    private long ownerId;
    
    private String winText;
    private String loseText;
    
    public RankEntry2(JSONObject data, long ownerId, Player3 selfItem) {
        super(data, selfItem);
        // The id is passed in separately because it comes from the enclosing rank element rather
        // than from data.
        this.ownerId = ownerId;
        winText = data.optString("WFS");
        loseText = data.optString("LFS");
    }
    
    /**
     * 获得排名条目的ID
     */
    public long getOwnerId() {
        return ownerId;
    }

}
