/*
 * Sends one of three pet actions to the "avatar" endpoint, chosen by constructor: 18 for the id
 * alone, 15 with category and demand, 3 or 4 by the premium flag; only action 15 adds extra
 * fields.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class PetRequest extends BaseRequest {

	private int petId;
	private int type;
	private int category;
	private int demand;
	@SuppressWarnings("unused")
	private boolean isPremium;

	public PetRequest(int petId) {
		this.petId = petId;
		this.type = 18;
	}

	public PetRequest(int petId, int category, int demand) {
		this.petId = petId;
		this.category = category;
		// Negative demand is clamped, so ServerRequests.upgradePet(7, 2, -5) sends DMND 0.
		this.demand = demand < 0 ? 0 : demand;
		this.type = 15;
	}

	public PetRequest(int petId, boolean premium) {
		this.petId = petId;
		this.isPremium = premium;
		this.type = premium ? 3 : 4;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("PET", this.petId);
		switch (type) {
		case 15:
			body.put("CAT", this.category);
			body.put("DMND", this.demand);
			break;

		case 3:
		case 4:
		case 18:
			break;
		}
		response = UseItemRequest.sendRequest("avatar", type, body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		super.handleResponse(response, context);
		// Action 15 reports the OPR value (0 when absent) as event 256, action 18 raises event 269
		// with no data, and actions 3 and 4 get only the base handling.
		switch (this.type) {
		case 15:
			int result = response.optInt("OPR");
			context.notifyEvent(256, result);
			break;

		case 3:
		case 4:
			break;

		case 18:
			context.notifyEvent(269, null);
			break;
		}
	}

}
