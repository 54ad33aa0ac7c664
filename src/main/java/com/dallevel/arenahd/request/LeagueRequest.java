package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LeagueRequest extends BaseResultRequest {

	private String definition;

	public LeagueRequest(String id) {
		super(0x01);
		definition = id;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException {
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
