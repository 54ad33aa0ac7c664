/*
 * Chat message model built either from a server JSON packet or directly from values; equality
 * rests on the KEY string alone, which Conversation uses to drop duplicates.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
	private String key;
	private Player3 sender;
	private int status;
	private String text;
	private int type;
	private long time;
	private String fromGroup;

	public ChatMessage(JSONObject json, Player3 currentUser) throws JSONException {
		key = json.getString("KEY");
		text = json.getString("MSG");
		time = json.getLong("DATE");
		JSONObject sender = json.getJSONObject("FROM");
		// When the sender is the logged-in player, the existing currentUser object is reused
		// instead of parsing a new Player3 profile.
		if (sender.getString("KEY").equals(currentUser.getKeyName())) {
			this.sender = currentUser;
		} else {
			this.sender = new Player3();
			this.sender.parseProfile(sender);
		}
		// TYPE defaults to 1 and status comes from OH with default 0; markRead later sets status
		// to 1.
		type = json.optInt("TYPE", 1);
		status = json.optInt("OH", 0);
		if (json.has("FROMG")) {
			fromGroup = json.optString("FROMG");
		}
	}

	public ChatMessage(String key, Player3 sender, String caption, int type, long timestamp, int status) {
		this.key = key;
		this.sender = sender;
		text = caption;
		this.type = type;
		time = timestamp;
		this.status = status;
	}

	public ChatMessage(String from, Player3 to, String text, int type, long time, String serverKey) {
		key = from;
		sender = to;
		this.text = text;
		this.type = type;
		this.time = time;
		// key ends up holding serverKey, and status keeps its default 0.
		key = serverKey;
	}

	public String getKey() {
		return key;
	}

	public Player3 getSender() {
		return sender;
	}

	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		// Only keys are compared; text, sender and time play no part.
		boolean result = true;
		if (o == null || !(o instanceof ChatMessage)) {
			result = false;
		} else if (o != this) {
			ChatMessage message = (ChatMessage) o;
			if (!key.equals(message.getKey())) {
				result = false;
			}
		}
		return result;
	}

	public int getStatus() {
		return status;
	}

	public void markRead() {
		status = 1;
	}

	public String getFromGroup() {
		return fromGroup;
	}
}
