/*
 * Fetches the guild league ranking and records its first entry as the rank of the player's main
 * group, then notifies listeners.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.model.RankedPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupLeagueRequest extends BaseRequest {

	@Override
	protected void buildParams(JSONObject params) throws IOException, HttpStatusException {
		response = sendRequest("grpleague", 1, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		// Only the first ranking entry is read; the rest of the array is ignored.
		JSONArray entries = response.optJSONArray("RNK");
		RankedPlayer first = new RankedPlayer(entries.getJSONObject(0));
		// Only the leader enrolls: the rank is that of the guild the user leads.
		controller.setGroupRank(controller.getPlayer()
				.getMainGroup().getId(), first);
		// Event 0x2a carries no payload and is sent after the rank is stored, so listeners read
		// the updated value.
		controller.notifyEvent(0x2a, null);
	}

}
