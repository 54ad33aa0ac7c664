/*
 * Turns a fight reply's RSLT object into ResultEntry records and hands them to ServerRequests.
 * RSLT holds either one result or, when multiResult is set, a map of keyed results. Subclasses
 * choose the mode and requestType, and can read ready or resultKeys after the reply to learn which
 * fights were won. parseResult builds each entry from the CON battle log plus optional reward and
 * flag fields.
 */
package com.dallevel.arenahd.request;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResultRequest extends BaseRequest
{
  /**
   * When non-null, this is the title passed to addTitledResult for every keyed result in place of
   * its own secondary title.
   */
  protected String nameOverride;
  protected boolean ready;
  protected ArrayList resultKeys = new ArrayList();
  protected boolean multiResult = false;
  protected int requestType;



  public BaseResultRequest(int requestType)
  {
    this.requestType = requestType;
  }

  @Override
  protected void handleResponse(JSONObject jobj, ServerRequests src) throws JSONException
  {
    JSONObject rslt = jobj.optJSONObject("RSLT");
    // A reply without RSLT reports error 18 and skips super.handleResponse, so ready and
    // resultKeys keep their earlier values.
    if (rslt == null)
    {
      src.onRequestError(18, this);
    }
    else
    {
      ResultEntry result;
      // In multi mode RSLT maps keys to results. resultKeys is rebuilt on each response and keeps
      // only keys of won fights.
      if (multiResult) {
        resultKeys = new ArrayList();
        Iterator keys = rslt.keys();
        while (keys.hasNext()) {
          String key = (String)keys.next();
          result = parseResult(rslt.getJSONObject(key));
          if (result.getContent().isWin())
            resultKeys.add(key);
          src.addTitledResult(result, nameOverride == null ? result.getSecondaryTitle() : nameOverride, result.getTimestamp());
        }

        // Fires once, after all keyed results have been added.
        src.notifyEvent(266, null);
      } else {
        result = parseResult(rslt);
        // ready is assigned only in this single-result branch.
        ready = result.getContent().isWin();
        src.addResult(result, result.getTimestamp());
      }
      super.handleResponse(jobj, src);
    }
  }

  public ResultEntry parseResult(JSONObject jobj) throws JSONException {
    String con = jobj.getString("CON");
    com.battle.log.data.BattleRecord rsto = new com.battle.log.data.BattleRecord(con);

    // negative local time marks a result not yet confirmed by the server
    long timestamp = -System.currentTimeMillis();
    ResultEntry result = new ResultEntry(rsto, rsto.getSecondaryName(), rsto.getSecondaryTitle(), timestamp, requestType, false);

    // optInt yields 0 for any reward field the reply omits, so setRewards still runs and marks the
    // entry active.
    int exp = jobj.optInt("EXP");
    int gold = jobj.optInt("GLD");
    int tax = jobj.optInt("TAX");
    int gtax = jobj.optInt("GTAX");

    if (jobj.has("EXA")) {
      result.setExaWinFlag(jobj.optJSONObject("EXA").optString("WFS"));
      result.setExaLoseFlag(jobj.optJSONObject("EXA").optString("LFS"));
    }

    if (jobj.has("EXD")) {
      result.setExdWinFlag(jobj.optJSONObject("EXD").optString("WFS"));
      result.setExdLoseFlag(jobj.optJSONObject("EXD").optString("LFS"));
    }

    result.setRewards(exp, gold, tax, gtax);
    return result;
  }
}
