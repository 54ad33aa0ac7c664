/*
 * Requests one page of a group league ranking by rank type and offset, turns each RNK entry into a
 * RankedPlayer in reply order, and stores the list in the session under leagueId.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.arenahd.model.RankedPlayer;

public class GroupLeagueRankRequest extends BaseRequest {

  private int rankType;
  private int offset;
  /**
   * leagueId is never sent to the server; it only tells the session which league the page belongs
   * to.
   */
  private int leagueId;

  GroupLeagueRankRequest(int rankType, int offset, int leagueId) {
    this.rankType = rankType;
    this.offset = offset;
    this.leagueId = leagueId;
  }

  @Override
  protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
    params.put("RNK", this.rankType);
    params.put("OFF", this.offset);
    this.response = sendRequest("grpleague", 0, params);
  }

  @Override
  protected void handleResponse(JSONObject json, ServerRequests requests) throws JSONException {
    super.handleResponse(json, requests);
    ArrayList rankedPlayers = new ArrayList();
    JSONArray rankArray = json.getJSONArray("RNK");
    int i = rankArray.length();
    for (int j = 0; j < i; ++j) {
      rankedPlayers.add(new RankedPlayer(rankArray.getJSONObject(j)));
    }
    // The last argument is true when fewer entries came back than the offset value: 8 entries with
    // offset 20 give true, 20 entries with offset 20 give false.
    requests.setGroupLeagueRanking(this.leagueId, rankedPlayers, i < this.offset);
  }
}
