/*
 * Sends one group action to the "group" endpoint, where kind is both the action code and the
 * selector for the request fields and for how the reply is stored. Each constructor fills a
 * different subset of fields, so the constructor used must match the kind passed. Replies update
 * battles, battle rounds, group battles or fighters on ServerRequests. Kind 32 also records a
 * fight result the way BaseResultRequest.parseResult does, with request type 4.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupActionRequest extends BaseRequest
{
  private String id;
  private int kind;
  private int order;
  private String targetId;
  private String key;
  private String messageId;
  private int title;



  /**
   * Only id and kind are set, which fits kind 20, which sends ID from id, and kind 23, which sends
   * no stored field.
   */
  public GroupActionRequest(String personId, int action)
  {
    this.id = personId;
    this.kind = action;
  }

  /**
   * Despite the parameter names, size becomes kind and type becomes order, so new
   * GroupActionRequest(p, 3, 16) sends ORD 3 and ID p.
   */
  public GroupActionRequest(String personId, int type, int size) {
    this.kind = size;
    this.id = personId;
    this.order = type;
  }

  /**
   * Fits kind 17, which sends ID and KEY and stores the returned GRB battle under key.
   */
  public GroupActionRequest(String personId, int msgHandle, String k) {
    this.id = personId;
    this.key = k;
    this.kind = msgHandle;
  }

  /**
   * The string becomes targetId, which is sent as DEF for kind 32 and as ID for kinds 18, 19 and
   * 21.
   */
  public GroupActionRequest(String playerId, String str, int msgHandle) {
    this.id = playerId;
    this.targetId = str;
    this.kind = msgHandle; }

  /**
   * opponent2 becomes messageId and the int playerId becomes title; kind 15 sends them as MID and
   * TTL and passes them to onGroupMessage.
   */
  public GroupActionRequest(String opponent1, String opponent2, int playerId, int msgHandle) { this.kind = msgHandle;
    this.id = opponent1;
    this.messageId = opponent2;
    this.title = playerId;
  }

  @Override
  protected int getType()
  {
    return 45; }

  @Override
  protected void buildParams(JSONObject jobj) throws JSONException, IOException, HttpStatusException {
    switch (this.kind) {
    case 32:
      jobj.put("DEF", this.targetId);
      break;
    case 18:
    case 19:
    case 21:
      jobj.put("ID", this.targetId);
      break;
    case 20:
      jobj.put("ID", this.id);
      break;
    case 23:
      jobj.put("RSLT", "");
      break;
    case 16:
      jobj.put("ORD", this.order);
      jobj.put("ID", this.id);
      break;
    case 15:
      jobj.put("MID", this.messageId);
      jobj.put("TTL", this.title);
      break;
    case 17:
      jobj.put("ID", this.id);
      jobj.put("KEY", this.key);
    }

    this.response = SocialRequest.sendRequest("group", this.kind, jobj);
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException {
    // The base handling runs first for every kind, and the branches below then store kind-specific
    // data.
    super.handleResponse(jobj, src);
    if (kind == 15) {
      src.onGroupMessage(this.messageId, this.id, this.title);
    }
    else if (kind == 16){
      src.onGroupOrder(this.id, this.order);
    }
    else if (kind == 17){
      com.dallevel.arenahd.model.BattleRecord di = new com.dallevel.arenahd.model.BattleRecord(jobj.optJSONObject("GRB"));
      src.setBattle(this.key, di);
    }
    else if ((kind == 18) || (kind == 19)){
      // The battle is stored under id, while the request sent targetId as ID.
      com.dallevel.arenahd.model.BattleRecord combat = new com.dallevel.arenahd.model.BattleRecord(jobj.optJSONObject("GRB"));
      src.setBattle(this.id, combat);
    } else {
      if (kind == 20){
        // getJSONObject throws JSONException when GRP is missing, and the early return skips the
        // event 42 that follows kinds 23 and 32.
        JSONArray array = jobj.getJSONObject("GRP").optJSONArray("BTT");

        ArrayList replays = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
          replays.add(new com.dallevel.arenahd.model.BattleRecord(array.optJSONObject(i)));
        }
        src.setGroupBattles(this.id, replays);
        return;
      }
      if (kind == 21) {
        JSONArray array = jobj.getJSONObject("GRB").optJSONArray("FGH");

        ArrayList rounds = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
          rounds.add(new com.dallevel.arenahd.model.BattleRound(array.optJSONObject(i)));
        }
        // Rounds are keyed by both id and targetId.
        src.setBattleRounds(this.id, this.targetId, rounds);
        return;
      }
      if ((kind == 23) || (kind == 32)) {
        JSONArray array = jobj.getJSONObject("GRP").optJSONArray("FTR");

        ArrayList reward = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
          reward.add(new com.dallevel.arenahd.model.PlayerProfile2(array.optJSONObject(i)));
        }
        src.setGroupFighters(this.id, reward);
        // Fighters are stored before RSLT is checked, so a kind 32 reply without RSLT still
        // updates them, then reports error 18 and returns without event 42.
        if (kind == 32) {
          JSONObject rslt = jobj.optJSONObject("RSLT");
          if (rslt == null) {
            src.onRequestError(18, this);
            return;
          }
          String con = rslt.getString("CON");
          com.battle.log.data.BattleRecord rsto = new com.battle.log.data.BattleRecord(con);

          // The same value is used as the entry's timestamp and as the timestamp passed to
          // addResult below.
          long timestamp = -System.currentTimeMillis();
          ResultEntry result = new ResultEntry(rsto, rsto.getSecondaryName(), rsto.getSecondaryTitle(), timestamp, 4, false);

          int exp = rslt.optInt("EXP");
          int gold = rslt.optInt("GLD");
          int tax = rslt.optInt("TAX");
          int gtax = rslt.optInt("GTAX");

          if (rslt.has("EXA")) {
            result.setExaWinFlag(rslt.optJSONObject("EXA").optString("WFS"));
            result.setExaLoseFlag(rslt.optJSONObject("EXA").optString("LFS"));
          }

          if (rslt.has("EXD")) {
            result.setExdWinFlag(rslt.optJSONObject("EXD").optString("WFS"));
            result.setExdLoseFlag(rslt.optJSONObject("EXD").optString("LFS"));
          }

          result.setRewards(exp, gold, tax, gtax);

          src.addResult(result, timestamp);
        }
        src.notifyEvent(42, null);
      }
    }
  }

  @Override
  protected void logResponse()
  {
    super.logResponse();
  }
}
