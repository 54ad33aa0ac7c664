package com.dallevel.net.socket;

import com.dallevel.data.Account;
import com.dallevel.data.IDallevelMsg;

import org.json.JSONObject;

/**
 * A message in a chat group. Type 1 is chat text, 2 a member joined, 3 a member left, 4 and 5 an
 * admin set and unset, 7 an application to join, 8 a rename (the new name is the content). Pushed
 * as {"type", "groupId", "from", "fromName", "content"}.
 */
public class DallevelGroupMsg implements IDallevelMsg, JsonModel {
	private int type;
	private String groupId;
	private String from;
	private String fromName;
	private String content;

	/**
	 * A chat message from the account to the group.
	 */
	public static DallevelGroupMsg create(String text, String groupId, Account from) {
		DallevelGroupMsg msg = new DallevelGroupMsg();
		msg.type = 1;
		msg.groupId = groupId;
		msg.from = from.getId();
		msg.fromName = from.getName();
		msg.content = text;
		return msg;
	}

	@Override
	public int getType() {
		return type;
	}

	public String getGroupId() {
		return groupId;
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
