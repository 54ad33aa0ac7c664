/*
 * Sends a location either to the "account" endpoint with mode 4 or to "social" with mode 25 plus
 * an index. It then passes the result to the matching controller method, and for any other mode
 * buildParams builds no request.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationRequest extends BaseRequest {

	private String location;
	private int index, mode;

	public LocationRequest(String loc, int mode) {
		location = loc;
		this.mode = mode;
	}

	public LocationRequest(String loc, int mode, int index) {
		location = loc;
		this.mode = mode;
		this.index = index;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		if (mode == 4) {
			params.put("LOC", location);
			response = sendRequest("account", mode, params);
		} else if (mode == 25) {
			params.put("LOC", location);
			params.put("IDX", index);
			response = sendRequest("social", mode, params);
		}
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		super.handleResponse(response, controller);
		// Mode 25 forwards the whole reply together with the index, while mode 4 passes only the
		// location back.
		if (mode == 25) {
			controller.sendLocationUpdate(response, index, location);
		} else if (mode == 4) {
			controller.requestLocation(location);
		}
	}

}
