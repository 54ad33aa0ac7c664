/*
 * Fetches contest data for either the single contest (type 1) or the group contest (type 2). With
 * category 4 the whole reply is stored as raw data; otherwise its CTST and LAST blocks become
 * MatchStats and a Bracket, each falling back to an empty instance when its block is missing.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.model.Bracket;
import com.dallevel.arenahd.model.MatchStats;

public class ContestRequest2 extends BaseRequest {

  private int type;
  private int category;

  public ContestRequest2(int category, int type) {
    this.category = category;
    this.type = type;
  }

  /**
   * category stays 0 with this constructor, so both buildParams and handleResponse take their
   * non-4 branch.
   */
  public ContestRequest2(int type) {
    this.type = type;
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    int i;
    // Category 4 is itself the action code and always sends TYPE; otherwise type 2 uses action 3
    // with TYPE, and any other type uses action 1 without it. E.g. ContestRequest2(2) sends action
    // 3 with TYPE 2, while ContestRequest2(1) sends action 1.
    if (this.category == 4) {
      params.put("TYPE", this.type);
      this.response = sendRequest("contest", this.category, params);
    } else {
      i = 1;
      if (this.type == 2) {
        i = 3;
        params.put("TYPE", this.type);
      }
      this.response = sendRequest("contest", i, params);
    }
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
    if (this.category == 4) {
      // Types other than 1 and 2 store nothing in either branch.
      switch (this.type) {
        case 1:
          requests.setContestData(json);
          break;
        case 2:
          requests.setGroupContestData(json);
          break;
      }
    } else {
      MatchStats matchStats;
      if (json.has("CTST")) {
        matchStats = new MatchStats(json.getJSONObject("CTST"));
      } else {
        matchStats = new MatchStats();
      }
      Bracket bracket;
      if (json.has("LAST")) {
        bracket = new Bracket(json.getJSONObject("LAST"), requests.getPlayer());
      } else {
        bracket = new Bracket();
      }
      switch (this.type) {
        case 1:
          requests.setContest(matchStats, bracket);
          break;
        case 2:
          requests.setGroupContest(matchStats, bracket);
          break;
      }
    }
  }
}
