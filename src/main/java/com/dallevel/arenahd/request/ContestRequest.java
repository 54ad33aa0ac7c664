/*
 * Asks the server's "contest" endpoint for one contest and passes the parsed "CTST" object to the
 * controller. The type given to the constructor chooses both the request parameter and the
 * controller setter that gets the result.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.model.MatchStats;

import org.json.JSONException;
import org.json.JSONObject;

public class ContestRequest extends BaseRequest {

	private int contestType;

	public ContestRequest(int contestType) {
		this.contestType = contestType;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		// Only type 2 adds "TYPE" and sends parameter 2; every other type, type 1 included, sends
		// 0.
		int param = 0;
		if (contestType == 2) {
			params.put("TYPE", contestType);
			param = 2;
		}
		response = sendRequest("contest", param, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		// Types other than 1 and 2 still run the base handling but store nothing.
		switch (contestType) {
		case 1:
			controller.setContest(new MatchStats(response
					.getJSONObject("CTST")));
			break;
		case 2:
			controller.setGroupContest(new MatchStats(response
					.getJSONObject("CTST")));
			break;
		}
	}

}
