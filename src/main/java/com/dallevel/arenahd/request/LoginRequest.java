/*
 * Logs in with name, password, device and version. It then checks the returned avatar against the
 * number of accounts saved on the device before the session base class handles the reply.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import com.dallevel.arenahd.util.GuidePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends AbstractSessionRequest {

	private String device, version, password2;

	LoginRequest(String name, String password, String device, String version) {
		super(name, password);
		this.device = device;
		this.version = version;
	}

	@Override
	protected int getType() {
		return 0x10;
	}

	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		params.put("OS", 2);
		params.put("VER", version);
		params.put("DEV", device);
		params.put("NAME", userName);
		// password2 takes precedence over the constructor's password when it is set.
		params.put("PWD", password2 == null ? password : password2);
		params.put("LANG", AppUtils.getLanguage2());
		response = sendRequest("login", 1, params);
	}

	@Override
	protected void handleResponse(JSONObject response,
			ServerRequests controller) throws JSONException {
		JSONObject ava = response.optJSONObject("AVA");
		// A missing "TLP" reads as 0 and so goes through this check. getPosition gives 0 for a
		// name already saved, otherwise the count of saved names without the tlp flag. At 5 or
		// more, as for a new name with five unflagged saved accounts, the login is refused with
		// error 118 and event 267, and the base handling is skipped.
		if (ava != null && ava.optInt("TLP") <= 0) {
			int tlpPos = AccountManager.getPosition(ServerRequests.context,
					ava.optString("NAME"));
			if (tlpPos >= 5) {
				errorCode = 118;
				controller.onRequestError(267, this);
				return;
			}
		}
		// Unlike the check above, this line needs "AVA" and its "KEY" and throws JSONException
		// when either is missing.
		GuidePreferences.getInstance().checkGuideUser(
				response.getJSONObject("AVA").getString("KEY"));
		super.handleResponse(response, controller, true);
	}

	@Override
	protected long getServerTime() {
		// Supplies the controller's user id for this name as the value the base class asks for
		// here.
		return ServerRequests.getInstance().getUserId(userName);
	}

}
