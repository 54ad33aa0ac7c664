/*
 * Requests an arena fight by its id ("arena", action 1) and turns the reply into a ResultEntry.
 * The fight record in the CON string is parsed into a BattleRecord, the two names are ordered
 * against the left side, optional EXA and EXD blocks set win and lose flags, and the entry is
 * added to the session and then pinned.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.battle.log.data.BattleRecord;

public class ArenaMatchRequest extends BaseRequest {

  private long arenaId;
  private String firstName;
  private String secondName;
  private String localName;
  private int matchType;

  ArenaMatchRequest(long arenaId, String firstName, String secondName, String localName, int matchType) {
    this.arenaId = arenaId;
    this.firstName = firstName;
    this.secondName = secondName;
    this.localName = localName;
    this.matchType = matchType;
  }

  @Override
  protected int getType() {
    return 18;
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    params.put("KEY", this.arenaId);
    this.response = sendRequest("arena", 1, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
    json = json.getJSONObject("RSLT");
    String limit = json.getString("CON");
    BattleRecord arena = new BattleRecord(limit);
    long progress = json.getLong("ID");
    // When the local player's key equals the first left-side fighter's key, firstName and
    // secondName are swapped before the entry is built; the swap is written into the fields
    // themselves.
    if (this.localName.equals(((com.battle.log.data.FighterEntry) arena.getLeftFighters().get(0)).getKey())) {
      String obj = this.firstName;
      this.firstName = this.secondName;
      this.secondName = obj;
    }
    ResultEntry result = new ResultEntry(arena, this.firstName, this.secondName, progress, this.matchType, false);
    // EXA and EXD are optional and guarded by has(); inside them, optString yields an empty string
    // when WFS or LFS is absent.
    if (json.has("EXA")) {
      result.setExaWinFlag(json.optJSONObject("EXA").optString("WFS"));
      result.setExaLoseFlag(json.optJSONObject("EXA").optString("LFS"));
    }
    if (json.has("EXD")) {
      result.setExdWinFlag(json.optJSONObject("EXD").optString("WFS"));
      result.setExdLoseFlag(json.optJSONObject("EXD").optString("LFS"));
    }
    requests.addResult(result);
    result.setPinned(true);
  }
}
