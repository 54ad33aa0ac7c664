/*
 * Parses one announcement from server JSON: name and message are required, the link is optional,
 * and the creation time becomes relative text.
 */
package com.dallevel.arenahd.model;

import android.content.Context;

import com.dallevel.arenahd.util.TimeFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement {

	private String name;
	private String time;
	private String link;
	private String message;
	
	public Announcement(JSONObject obj, long serverTime, Context context) throws JSONException {
		
		name = obj.getString("NAME");
		message = obj.getString("MSG");
		
		link = obj.optString("LNK");
		// CRT minus serverTime is negative for announcements created before the server time.
		time = TimeFormat.formatRelativeTime(obj.getLong("CRT") - serverTime, context);
	}
	
	public String getName() {
		return name;
	}

	public String getMessage() {
		return message;
	}

}
