/*
 * Mutable holder for a party's activation count, member list, buff name and time, filled through
 * the constructor or the setters. isActive is derived from count alone.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

public class Party {

	/**
	 * 大于零则说明已激活
	 */
    private int count;
    
    private ArrayList members;
    
    /**
     * 激活buff名称
     */
    private String name;
    
    private long time;

    public Party() {
        super();
    }

    public Party(int count, ArrayList members, String name, long time) {
        super();
        this.count = count;
        this.members = members;
        this.name = name;
        this.time = time;
    }

    public void setCount(int value) {
        count = value;
    }

    public void setTime(long value) {
        time = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setMembers(ArrayList value) {
        members = value;
    }

    public boolean isActive() {
        return count > 0;
    }

    public ArrayList getMembers() {
        // A null list, whether from the no-argument constructor or setMembers(null), is replaced
        // by a new empty list that is stored. Additions made through the returned list therefore
        // stay on the party.
        if (members == null) {
            members = new ArrayList();
        }
        return members;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

}
