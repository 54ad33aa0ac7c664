/*
 * Requests one page of a leaderboard: type is the endpoint action and kind picks the board within
 * it, and the reply is routed to the matching rank updater on ServerRequests.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderboardRequest extends BaseRequest {

	private int index = 0;
	private int type;
	private int kind = 0;

	public LeaderboardRequest(int index, int type) {
		this.index = index;
		this.type = type;
	}

	/**
	 * Argument order is index, kind, type, so ServerRequests.requestMoreMoneyRank(n) builds (n,
	 * 16, 4): action 4, TYPE 16, reply handled by updateRankGold.
	 */
	LeaderboardRequest(int index, int kind, int type) {
		this.index = index;
		this.kind = kind;
		this.type = type;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("IDX", index);
		// Types 5 and 6 send no TYPE field; every other type sends kind, which is 0 when the
		// two-argument constructor was used.
		switch (type) {
		case 5:
		case 6:
			break;
		default:
			body.put("TYPE", kind);
			break;
		}
		response = sendRequest("leaderboard", type, body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		super.handleResponse(response, context);
		// Type and kind pairs not listed here get only the base handling.
		switch (type) {
		case 3:
			switch (kind) {
			case 0:
				context.updateRankExp(response,
						"EXP", index);
				break;
			case 3:
				context.updateRankGroup(response, index);
				break;
			}
			break;
		case 4:
			switch (kind) {
			case 16:
				context.updateRankGold(response,
						index);
				break;
			case 32:
				context.updateRankTax(response,
						index);
				break;
			}
			break;
		case 5:
			context.updateRankPoint(response,
					index);
			break;
		case 6:
			context.updateRankKill(response,
					index);
			break;
		}
	}
}
