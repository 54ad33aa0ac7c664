/*
 * Builds a tournament bracket from a JSON object. The "FNL4" object becomes a map of PlayerInfo
 * objects keyed by uid. The "FRST" uid picks the first-stage player from that map, and each
 * "MATCH" entry becomes a Match whose two sides are looked up by uid in the same map. With three
 * or more matches, the first two are each passed to checkMatch with the third, and the third is
 * marked by whether its left side equals the first-stage player.
 */
package com.dallevel.arenahd.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bracket {

    /**
     * Stays -1 only when the no-argument constructor is used; the JSON constructor always
     * overwrites it.
     */
    private long id = -1;
    
    private int grade;
    
    private PlayerInfo firstStage = null;
    
    private Match[] matches = new Match[0];
    
    public Bracket() {
        super();
    }

    public Bracket(JSONObject object, Player3 player) throws JSONException {
        super();
        id = object.getLong("ID");
        grade = object.getInt("GRD");
        /*
         * Create PlayerInfos
         */
        HashMap parties = new HashMap();
        String firstId = object.getString("FRST");
        JSONObject set = object.getJSONObject("FNL4");
        Iterator iterator = set.keys();
        while (iterator.hasNext()) {
            String uid = (String) iterator.next();
            JSONObject attributes = set.getJSONObject(uid);
            parties.put(uid, new PlayerInfo(uid, attributes, player));
        }
        
        // Null when FRST names no key of FNL4.
        firstStage = (PlayerInfo) parties.get(firstId);
        
        /*
         * Create Matches
         */
        JSONArray array = object.getJSONArray("MATCH");
        int length = array.length();
        matches = new Match[length];
        for (int i = 0; i < length; i++) {
            JSONObject json = array.getJSONObject(i);
            String leftId = json.getString("ATK");
            String rightId = json.getString("DFS");
            long matchId = json.getLong("ID");
            // ATK becomes the left side and DFS the right; a uid absent from FNL4 gives a null
            // side.
            matches[i] = new Match((PlayerInfo) parties.get(leftId), (PlayerInfo) parties.get(rightId), matchId);
        }
        
        /*
         * Link Matches
         */
        if (length >= 3) {
            matches[0].checkMatch(matches[2]);
            matches[1].checkMatch(matches[2]);
            matches[2].setMatched(firstStage.equals(matches[2].getLeft()));
        }
    }

    public long getId() {
        return id;
    }

    public PlayerInfo getFirstStage() {
        return firstStage;
    }

    public Match[] getMatches() {
        return matches;
    }

    public int getGrade() {
        return grade;
    }
    
}
