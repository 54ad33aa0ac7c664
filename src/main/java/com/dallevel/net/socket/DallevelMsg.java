package com.dallevel.net.socket;

import com.dallevel.data.Account;
import com.dallevel.data.IDallevelMsg;

import org.json.JSONObject;

/**
 * A message between two users. Type 1 is chat text, 2 a friend request, 3 an accepted friend
 * request, 4 a removed friend. Pushed as {"type", "from", "fromName", "content"}.
 */
public class DallevelMsg implements IDallevelMsg, JsonModel {
	private int type;
	private String from;
	private String fromName;
	private String content;

	/**
	 * A chat message from the account.
	 */
	public static DallevelMsg create(String text, Account from) {
		DallevelMsg msg = new DallevelMsg();
		msg.type = 1;
		msg.from = from.getId();
		msg.fromName = from.getName();
		msg.content = text;
		return msg;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getFrom() {
		return from;
	}

	public String getFromName() {
		return fromName;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public Object parseCustomField(String key, JSONObject json) {
		return null;
	}

	@Override
	public void fromJson(JSONObject raw) {
		ReflectionUtils.fillFields(this, raw);
	}
}
