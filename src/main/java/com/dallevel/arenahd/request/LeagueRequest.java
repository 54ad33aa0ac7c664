/*
 * Requests a league by its definition id with "league" parameter 5. After the base result
 * handling, built here with 0x01, it hands the reply to RankingRequest.applyRanking.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class LeagueRequest extends BaseResultRequest {

	private String definition;

	public LeagueRequest(String id) {
		super(0x01);
		definition = id;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("DEF", definition);
		response = sendRequest("league", 5, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		RankingRequest.applyRanking(response, controller);
	}

}
