/*
 * Commodity with type code 9, carrying minimum strength, agility and speed from the optional LIM
 * object plus a flag. meetsMinStats compares those minimums with a player's base stats. For ids 29
 * and 30 only, hasActiveHero checks whether any of the player's active buffs is a card with a
 * positive EXP_TIMES.
 */
package com.dallevel.arenahd.model;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class RestrictedItem extends Commodity {
    
    /**
     * These stay 0 when LIM is absent, so any player with non-negative base stats meets them.
     */
    private int minStrength = 0;
    private int minSpeed = 0;
    private int minAgility = 0;
    private boolean flag;
    
    public RestrictedItem(String basePath) throws IOException, JSONException {
        super(basePath);
    }

    @Override
    public int getTypeCode() {
        return 9;
    }
    
    @Override
    protected void parse(JSONObject object) throws JSONException {
        super.parse(object);
        // true unless FLAG is exactly 1, including when FLAG is absent and optInt gives 0.
        flag = (object.optInt("FLAG") != 1);
        JSONObject minStat = object.optJSONObject("LIM");
        if (minStat != null) {
            minStrength = minStat.optInt("STR");
            minAgility = minStat.optInt("AGL");
            minSpeed = minStat.optInt("SPD");
        }
    }
    
    public boolean meetsMinStats(Player3 player) {
        // All three minimums must hold; a stat equal to its minimum passes.
        return player.getBaseAgility() >= minAgility && player.getBaseSpeed() >= minSpeed
                && player.getBaseStrength() >= minStrength;
    }
    
    public boolean hasActiveHero(Player3 player) {
        // Any other id returns false without looking at the buffs.
        if (id == 29 || id == 30) {
            Iterator iterator = player.getActiveBuffs().iterator();
            while (iterator.hasNext()) {
                TimedCard buff = (TimedCard) iterator.next();
                if (buff.getCard().getExpTimes() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFlag() {
        return flag;
    }

}
