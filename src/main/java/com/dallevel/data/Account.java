package com.dallevel.data;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The signed-in user, read from a login reply: the user's own fields plus "ticket" (the session,
 * null until signed in), "ssign" (the session signature), "sock" (the push socket address) and
 * "ext" (linked accounts by provider code, each {"id", "acc"}).
 */
public class Account extends DallevelUser {
	private String ticket;
	private String sessionSign;
	private String socketUrl;
	private HashMap<LoginProvider, LinkedAccount> linkedAccounts = new HashMap<LoginProvider, LinkedAccount>();

	/**
	 * A missing key leaves its value as it was.
	 */
	@Override
	public void fromJson(JSONObject json) {
		super.fromJson(json);
		if (json.has("ticket"))
			ticket = json.optString("ticket");
		if (json.has("ssign"))
			sessionSign = json.optString("ssign");
		if (json.has("sock"))
			socketUrl = json.optString("sock");
		JSONObject ext = json.optJSONObject("ext");
		if (ext != null) {
			for (Iterator<String> keys = ext.keys(); keys.hasNext();) {
				String key = keys.next();
				linkedAccounts.put(LoginProvider.fromCode(key), new LinkedAccount(ext.optJSONObject(key)));
			}
		}
	}

	public String getTicket() {
		return ticket;
	}

	public String getSessionSign() {
		return sessionSign;
	}

	public String getSocketUrl() {
		return socketUrl;
	}

	public HashMap<LoginProvider, LinkedAccount> getLinkedAccounts() {
		return linkedAccounts;
	}
}
