/*
 * Explore request whose type picks the operation code. Type 11 sends an ID and STEP, and from the
 * response it keeps the parsed fight result, the RD reward and the first RWD item. It then stores
 * the result in ServerRequests and fires event 274 with this request. Other types send only the
 * operation code and read nothing beyond the base handling.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.battle.log.data.BattleRecord;
import com.dallevel.arenahd.model.Requirement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreRequest extends BaseRequest {
    private int type;
    private int id;
    private int step;

    // Response
    private int reward;
    private boolean finished;
    private Requirement rewardItem;
    private String resultName;
    private Long resultId;

    /**
     * Leaves id and step at 0; they are sent only for type 11.
     */
    public ExploreRequest(int type) {
        this.type = type;
    }

    public ExploreRequest(int id, int step, int type) {
        this.id = id;
        this.step = step;
        this.type = type;
    }

    @Override
    protected void buildParams(JSONObject jObject) throws JSONException, IOException, HttpStatusException {
        switch (type) {
            case 11:
                jObject.put("ID", id);
                jObject.put("STEP", step);
                break;
            default:
                break;
        }
        response = sendRequest("explore", type, jObject);
    }

    @Override
    protected void handleResponse(JSONObject jObject, ServerRequests srvRequests)
            throws JSONException {
        super.handleResponse(jObject, srvRequests);
        switch (type) {
            case 11:
                if (jObject.has("RSLT")) {
                    // Only when RSLT is present are finished, resultId and resultName updated;
                    // otherwise they stay as before.
                    ResultEntry result = parseResult(jObject.getJSONObject("RSLT"));
                    finished = result.getContent().isWin();
                    srvRequests.addResult(result, result.getTimestamp());
                    resultId = result.getTimestamp();
                    resultName = result.getSecondaryTitle();
                }
                // optInt gives 0 when RD is missing.
                reward = jObject.optInt("RD");
                if (!jObject.isNull("RWD")) {
                    JSONArray jArr = jObject.optJSONArray("RWD");
                    // Only the first reward entry is kept.
                    if (jArr.length()>0)
                        rewardItem = new Requirement(jArr.optString(0));
                }
                // Fired for every type-11 response, with or without a result.
                srvRequests.notifyEvent(274, this);
                break;
            default:
                break;
        }
    }

    public ResultEntry parseResult(JSONObject jObj) throws JSONException {
        String compressedString = jObj
                .getString("CON");
        BattleRecord result = new BattleRecord(compressedString);
        // The negated current time serves as the entry's timestamp and result id: a clock of 1000
        // ms gives -1000.
        long ts = -System.currentTimeMillis();

        ResultEntry rentry = new ResultEntry(result, result.getSecondaryName(), result.getSecondaryTitle(), ts,
                4, false);

        // Missing EXP, GLD, TAX or GTAX fields read as 0.
        int exp = jObj.optInt("EXP");
        int gold = jObj.optInt("GLD");
        int tax = jObj.optInt("TAX");
        int groupTax = jObj.optInt("GTAX");

        // Win and lose flags are copied only for the EXA and EXD objects that are present.
        if (jObj.has("EXA")) {
            rentry.setExaWinFlag(jObj.optJSONObject("EXA").optString("WFS"));
            rentry.setExaLoseFlag(jObj.optJSONObject("EXA").optString("LFS"));
        }

        if (jObj.has("EXD")) {
            rentry.setExdWinFlag(jObj.optJSONObject("EXD").optString("WFS"));
            rentry.setExdLoseFlag(jObj.optJSONObject("EXD").optString("LFS"));
        }

        rentry.setRewards(exp, gold, tax, groupTax);
        return rentry;
    }

    /**
     * Returns the RD reward value read in handleResponse.
     */
    public int getHttpClient() {
        return reward;
    }

    /**
     * Returns whether the fight of the last parsed result was won.
     */
    public boolean isWon() {
        return finished;
    }

    public Requirement getRewardItem() {
        return rewardItem;
    }

    public Long getResultId() {
        return resultId;
    }

    public String getResultName() {
        return resultName;
    }
}
