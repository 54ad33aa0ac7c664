/*
 * Sends an account rename as NNAME and PWD to the "account" endpoint with action 0, using the user
 * name and password held by the session superclass, which here are the new name and the password
 * hash.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRenameRequest extends AbstractSessionRequest {

	/**
	 * Old account name, used only to delete its locally saved entry when the response is handled,
	 * before the base handling runs.
	 */
	String oldName;

	AccountRenameRequest(String oldName, String newName, String password) {
		super(newName, password);
		this.oldName = oldName;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("NNAME", super.userName);
		body.put("PWD", super.password);
		this.response = sendRequest("account", 0, body);
	}

	@Override
	protected void handleResponse(JSONObject response, ServerRequests context)
			throws JSONException {
		AccountManager.removeAccount(ServerRequests.getContext(), this.oldName);
		super.handleResponse(response, context);
	}
}
