/*
 * Summary of one match read from JSON. ID, TIME, GRD and SZ are required and throw JSONException
 * if missing, while TSZ defaults to 0. The no-argument constructor leaves id at -1 and every other
 * field at 0.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchStats {

    private int grade;
    
    private int size;
    
    private int totalSize;
    
    private long time;
    
    private long id = -1;
    
    public MatchStats() {
        super();
    }

    public MatchStats(JSONObject object) throws JSONException {
        id = object.getLong("ID");
        time = object.getLong("TIME");
        grade = object.getInt("GRD");
        size = object.getInt("SZ");
        totalSize = object.optInt("TSZ");
    }

    public int getGrade() {
        return grade;
    }

    public int getSize() {
        return size;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public long getTime() {
        return time;
    }

    public long getId() {
        return id;
    }
    
}
