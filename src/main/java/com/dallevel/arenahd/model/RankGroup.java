/*
 * Holds one grade's rank list. loadRanks reads GRD and, for each RANK element, builds a RankEntry2
 * from its FRST object and ID, using the current player from ServerRequests.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.ServerRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 排名列表中一个等级信息，包含此等级下的用户列表
 */
public class RankGroup {

    private int grade;
    
    protected ArrayList entries;
    
    private long time;
    
    public RankGroup(JSONObject json) {
        loadRanks(json);
    }

    public ArrayList getEntries() {
        return entries;
    }

    public void setTime(long value) {
        time = value;
    }

    /**
     * 加载等级和排名列表中的用户
     * 
     * @param data
     */
    public void loadRanks(JSONObject data) {
        grade = data.optInt("GRD");
    	// The list is replaced rather than appended to, so calling loadRanks again discards the
    	// previous entries.
    	entries = new ArrayList();
        Player3 selfItem = ServerRequests.getInstance().getPlayer();
        JSONArray list = data.optJSONArray("RANK");
        for (int i = 0 ; i < list.length() ; i++) {
            JSONObject object = list.optJSONObject(i);
            RankEntry2 entry = new RankEntry2(object.optJSONObject("FRST"), object.optLong("ID"), selfItem);
            // An entry equal to one already added is skipped, so the first occurrence keeps its
            // position.
            if (!entries.contains(entry)) {
                entries.add(entry);
            }
        }
    }

    public int getGrade() {
        return grade;
    }
    
}
