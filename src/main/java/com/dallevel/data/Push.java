/*
 * fromJson hands field filling to ReflectionUtils.fillFields, and parseCustomField supplies values
 * for the msg and id keys while returning null for any other key.
 */
package com.dallevel.data;

import com.dallevel.net.socket.DallevelGroupMsg;
import com.dallevel.net.socket.DallevelMsg;
import com.dallevel.net.socket.DallevelNotification;
import com.dallevel.net.socket.JsonModel;
import com.dallevel.net.socket.ReflectionUtils;

import org.json.JSONObject;

/**
 * One frame of the push socket: {"id", "ts", "datatype", "msg"}. datatype tells what msg is: 1 a
 * DallevelMsg, 2 a DallevelGroupMsg, 3 a DallevelNotification.
 */
public class Push implements JsonModel {
	public String id;
	public long ts;
	public IDallevelMsg msg;

	@Override
	public Object parseCustomField(String key, JSONObject json) {
		if ("msg".equals(key)) {
			JsonModel model;
			// datatype is read from the frame, not from msg; a missing or unknown datatype (optInt
			// gives 0) returns null without parsing msg.
			switch (json.optInt("datatype")) {
			case 1:
				model = new DallevelMsg();
				break;
			case 2:
				model = new DallevelGroupMsg();
				break;
			case 3:
				model = new DallevelNotification();
				break;
			default:
				return null;
			}
			// The chosen model parses the nested msg object, not the whole frame.
			model.fromJson(json.optJSONObject("msg"));
			return model;
		}
		// optString returns a numeric id as a String, and a missing one as an empty string.
		if ("id".equals(key)) {
			return json.optString(key);
		}
		return null;
	}

	@Override
	public void fromJson(JSONObject raw) {
		ReflectionUtils.fillFields(this, raw);
	}
}
