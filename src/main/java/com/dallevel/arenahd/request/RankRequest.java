/*
 * Sends "rank" requests whose action is the rank type and delivers each reply's events together.
 * Types 6 and 8 parse a ranking through ServerRequests. Types 7 and 9 send a rank and definition,
 * record any battle result, and build a rank entry from the new rank and whether the battle was
 * won. Type 10 only yields event 272. parseState converts an RSLT object into a ResultEntry with
 * rewards and extra win/lose flags.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.HashSet;

import com.battle.log.data.BattleRecord;

import org.json.JSONException;
import org.json.JSONObject;

public class RankRequest extends BaseRequest {
    private String definition;
    private int rank;
    /**
     * Used as the action code and as the switch key in both buildParams and handleResponse.
     */
    private int rankType;

    public RankRequest(int rankType) {
        this.rankType = rankType;
    }

    /**
     * For types 7 and 9, whose requests carry RANK and DEF.
     */
    public RankRequest(String definition, int rank, int rankType) {
        this.definition = definition;
        this.rank = rank;
        this.rankType = rankType;
    }

    /**
     * CON is required and parsed into a BattleRecord, whose secondary name and title fill the
     * entry; EXP, GLD, TAX and GTAX default to 0 when missing.
     */
    public ResultEntry parseState(JSONObject json) throws JSONException {
        BattleRecord record = new BattleRecord(json.getString("CON"));
        // Negative timestamp marks the entry as created locally
        ResultEntry result = new ResultEntry(record, record.getSecondaryName(), record.getSecondaryTitle(), -System.currentTimeMillis(), 1, false);
        int exp = json.optInt("EXP");
        int gold = json.optInt("GLD");
        int tax = json.optInt("TAX");
        int guildTax = json.optInt("GTAX");
        // Each extra flag block is optional, and inside a present block a missing WFS or LFS takes
        // optString's default.
        if (json.has("EXA")) {
            result.setExaWinFlag(json.optJSONObject("EXA").optString("WFS"));
            result.setExaLoseFlag(json.optJSONObject("EXA").optString("LFS"));
        }
        if (json.has("EXD")) {
            result.setExdWinFlag(json.optJSONObject("EXD").optString("WFS"));
            result.setExdLoseFlag(json.optJSONObject("EXD").optString("LFS"));
        }
        result.setRewards(exp, gold, tax, guildTax);
        return result;
    }

    @Override
    protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException {
        switch (this.rankType) {
            case 7:
            case 9:
                json.put("RANK", this.rank);
                json.put("DEF", this.definition);
                break;
            default:
                break;
        }
        // A static call made through the LeaderboardRequest class name.
        this.response = LeaderboardRequest.sendRequest("rank", this.rankType, json);
    }

    @Override
    protected void handleResponse(JSONObject json, ServerRequests serverRequests) throws JSONException {
        boolean active;
        // Stays 0 when the reply has no RANK, so the rank entry is then built with rank 0.
        int newRank = 0;
        super.handleResponse(json, serverRequests);
        // A set, so notifySet receives each event once; types outside 6 to 10 leave it empty.
        HashSet events = new HashSet();
        switch (this.rankType) {
            case 6:
                events.add(serverRequests.parseRankA(json));
                break;
            case 7:
                // A missing RSLT means no result is recorded and the entry counts as not won; for
                // example, a reply with only RANK 12 yields getRankEntry(12, false).
                if (json.has("RSLT")) {
                    ResultEntry result = parseState(json.optJSONObject("RSLT"));
                    active = result.getContent().isWin();
                    // Stored under the entry's own timestamp, which parseState built from the
                    // negated current time.
                    serverRequests.addResult(result, result.getTimestamp());
                } else {
                    active = false;
                }
                if (json.has("RANK")) {
                    newRank = json.optInt("RANK");
                }
                events.add(serverRequests.getRankEntry(newRank, active));
                break;
            case 8:
                events.add(serverRequests.parseRankB(json));
                break;
            case 9:
                // Same steps as type 7, but the entry comes from getAltRankEntry.
                if (json.has("RSLT")) {
                    ResultEntry result = parseState(json.optJSONObject("RSLT"));
                    active = result.getContent().isWin();
                    serverRequests.addResult(result, result.getTimestamp());
                } else {
                    active = false;
                }
                if (json.has("RANK")) {
                    newRank = json.optInt("RANK");
                }
                events.add(serverRequests.getAltRankEntry(newRank, active));
                break;
            case 10:
                events.add(272);
                break;
        }
        // Called even when the set is empty.
        serverRequests.notifySet(events, this);
    }
}
