/*
 * Changes the password: the superclass holds the new hash as its password, the old hash is kept in
 * password3, and they go as NPWD and PWD to the "account" endpoint with action 1.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordChangeRequest extends AbstractSessionRequest {

	private String password3;

	PasswordChangeRequest(String email, String oldPassword, String newPassword) {
		super(email, newPassword);
		this.password3 = oldPassword;
	}

	@Override
	protected void buildParams(JSONObject body) throws JSONException, IOException, HttpStatusException {
		body.put("PWD", this.password3);
		body.put("NPWD", this.password);
		this.response = sendRequest("account", 1, body);
	}
}
