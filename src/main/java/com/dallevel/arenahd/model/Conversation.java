/*
 * Holds the messages of one conversation key, filled and refreshed from server packets by
 * parseMessages. Messages are resolved against the current player from ServerRequests and
 * deduplicated by message key, and each packet also updates the period value and end flag.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.KeyedItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Conversation implements KeyedItem {
	private String key;
	private ArrayList messages;
	private int maxPeriod;
	private int endFlag;
	private long timestamp;

	public Conversation(String uniqueId, JSONObject packet) throws JSONException {
		messages = new ArrayList();
		key = uniqueId;
		parseMessages(packet, 0);
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void addMessage(ChatMessage message) {
		messages.add(message);
	}

	public boolean isEnded() {
		return endFlag > 0;
	}

	// returns true if the packet carried messages or a period
	public boolean parseMessages(JSONObject packet, int offset) throws JSONException {
		boolean isDone = false;
		if (packet.has("MPER")) {
			maxPeriod = packet.getInt("MPER");
			isDone = true;
		}
		if (packet.has("MSG")) {
			// An offset of 0 means a fresh first page, so the list is replaced; any other offset
			// appends to what is already held.
			if (offset == 0) {
				messages.clear();
			}
			JSONArray msgArray = packet.getJSONArray("MSG");
			int length = msgArray.length();
			Player3 user = ServerRequests.getInstance().getPlayer();
			for (int i = 0; i < length; i++) {
				ChatMessage message = new ChatMessage(msgArray.getJSONObject(i), user);
				// contains relies on ChatMessage.equals, so a message whose KEY is already present
				// is skipped.
				if (!messages.contains(message)) {
					messages.add(message);
				}
			}
			isDone = true;
		}
		// END is read on every call with default 0, so a packet without it marks the conversation
		// as not ended, while MPER keeps its old value when absent.
		endFlag = packet.optInt("END");
		return isDone;
	}

	@Override
	public Object getKey() {
		return getConversationKey();
	}

	public ArrayList getMessages() {
		return messages;
	}

	public int getMaxPeriod() {
		return maxPeriod;
	}

	public String getConversationKey() {
		return key;
	}
}
