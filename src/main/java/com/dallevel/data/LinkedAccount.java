/*
 * Linked account pair read from JSON; missing keys give empty strings.
 */
package com.dallevel.data;

import org.json.JSONObject;

public class LinkedAccount {
	public final String id;
	public final String account;

	public LinkedAccount(JSONObject json) {
		this.id = json.optString("id");
		this.account = json.optString("acc");
	}
}
