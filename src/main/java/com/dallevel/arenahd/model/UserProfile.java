/*
 * Holds a uid and user name, set directly or from JSON. In the JSON case, each stays null unless
 * its UID or NAME key is present.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class UserProfile {

    private String uid;
    private String userName;

    public UserProfile(String uid, String userName) {
        super();
        this.uid = uid;
        this.userName = userName;
    }

    public UserProfile(JSONObject object) {
        super();
        if (object.has("UID")) {
            uid = object.optString("UID");
        }
        if (object.has("NAME")) {
            userName = object.optString("NAME");
        }
    }

}
