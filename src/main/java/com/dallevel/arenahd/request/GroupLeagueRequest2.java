/*
 * Requests the group league list ("grpleague", action 2), builds a ProgressInfo from each LG
 * entry, sorts them by index and hands them to the session, then lets RankingRequest handle the
 * rest of the reply.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.model.ProgressInfo;

public class GroupLeagueRequest2 extends RankingRequest {

  @Override
  protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
    this.response = sendRequest("grpleague", 2, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    JSONArray leagueArray = json.getJSONArray("LG");
    ArrayList leagues = new ArrayList();
    for (int i = 0; i < leagueArray.length(); ++i)
      leagues.add(new ProgressInfo(leagueArray.getJSONObject(i)));
    Collections.sort(leagues, new GroupLeagueOrderComparator(this));
    requests.setGroupLeagues(leagues);
    // The parent handler runs only after the leagues are stored; if LG is missing, getJSONArray
    // throws first and the parent handler never runs.
    super.handleResponse(json, requests);
  }
}
