/*
 * Sends an arena id to the "arena" endpoint with action 4 and turns the reply into a battle result
 * entry, a reward record and event 257 on the shared ServerRequests context;
 * ServerRequests.robGroup is what queues it.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.model.Requirement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArenaResultRequest extends BaseRequest {
	private String arenaId;

	public ArenaResultRequest(String arenaId) {
		super();
		this.arenaId = arenaId;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("ID", this.arenaId);
		this.response = sendRequest("arena", 4,
				body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		super.handleResponse(response, context);
		// RSLT is optional: when it is absent every amount stays 0, no requirement is built and
		// the battle record is made from an empty string.
		JSONObject result = response.optJSONObject("RSLT");
		int experience = 0;
		int quantity = 0;
		int experience2 = 0;
		int quantity2 = 0;
		Requirement requirement = null;
		if (result != null) {
			experience = result.optInt("EXP");
			quantity = result.optInt("GLD");
			experience2 = result.optInt("TAX");
			quantity2 = result.optInt("GTAX");
		}
		JSONArray rewards = result != null ? result.optJSONArray("AWARD") : null;
		// Only the first AWARD entry is kept; an empty or missing array leaves the requirement
		// null, and event 257 then carries null.
		if (rewards != null && rewards.length() > 0) {
			requirement = new Requirement(rewards.optString(0));
		}
		// context.getPlayer(arenaId) must return a player with a profile here, or this line throws
		// NullPointerException.
		ResultEntry entry = new ResultEntry(
				new com.battle.log.data.BattleRecord(result != null ? result
						.optString("CON") : ""), context
						.getPlayer().getProfileName(), context.getPlayer(arenaId)
						.getProfile().getName(), -1L, 6, true);
		context.addResult(entry);
		context.addRewards(-1L, experience, quantity, experience2, quantity2, null);
		context.notifyEvent(257, requirement);
	}
}
