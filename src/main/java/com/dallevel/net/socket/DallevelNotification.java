package com.dallevel.net.socket;

import com.dallevel.data.IDallevelMsg;

import org.json.JSONObject;

/**
 * A notification. Type 1 is a user's status change (extra: the app, content: the online state
 * value), 2 a user gone offline, 6 an invitation to a chat group (from: the group, content: its
 * name), 7 a removal from a group (from: the group). Pushed as {"type", "from", "extra",
 * "content"}.
 */
public class DallevelNotification implements IDallevelMsg, JsonModel {
	private int type;
	private String from;
	private String extra;
	private String content;

	@Override
	public int getType() {
		return type;
	}

	@Override
	public String getFrom() {
		return from;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public Object parseCustomField(String key, JSONObject json) {
		// A number pushed as content is kept as its text.
		return "content".equals(key) ? json.optString(key) : null;
	}

	@Override
	public void fromJson(JSONObject raw) {
		ReflectionUtils.fillFields(this, raw);
	}
}
