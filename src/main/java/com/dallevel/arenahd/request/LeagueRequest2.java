/*
 * Fetches one league by key ("league", action 1) and stores it in the session under that key. The
 * reply's LG object must hold both a PL array and a REP array, which together build the
 * StageCollection.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.model.StageCollection;

public class LeagueRequest2 extends BaseRequest {

  private String key;

  public LeagueRequest2(String key) {
    this.key = key;
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    params.put("KEY", this.key);
    this.response = sendRequest("league", 1, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
    // A missing LG, PL or REP throws JSONException here, so nothing is stored for the key.
    json = json.getJSONObject("LG");
    JSONArray line = json.getJSONArray("PL");
    JSONArray dif = json.getJSONArray("REP");
    StageCollection lig = new StageCollection(line, dif);
    requests.setLeague(this.key, lig);
  }
}
