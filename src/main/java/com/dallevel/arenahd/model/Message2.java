/*
 * Wraps one message read from JSON: its text, date, key and a sender. The sender is built as a
 * PlayerInfo against the current player from ServerRequests. Two messages are equal when their
 * keys match.
 */
package com.dallevel.arenahd.model;

import android.content.Context;

import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.TimeFormat;

import org.json.JSONObject;

public class Message2 {

	String message, key;
	long date;
	PlayerInfo sender;
	
	public Message2(JSONObject obj){
		message = obj.optString("MSG");
		date = obj.optLong("DATE");
		JSONObject from = obj.optJSONObject("FROM");
		// optString gives an empty string when KEY is missing, so a newly built message has a
		// non-null key for equals.
		key = obj.optString("KEY");
		sender = new PlayerInfo(from, ServerRequests.getInstance().getPlayer());
	}
	
	public String getMessage(){
		return message;
	}
	
	// message followed by the formatted time relative to the server time
	public String formatDisplay(Context context){
		// The offset is date minus server time, so a date later than the server time gives a
		// positive value.
		return message + " " + TimeFormat.formatTimeMessage(date - ServerRequests.getInstance().getServerTime(), context);
	}
	
	public long getDate(){
		return date;
	}
	
	public PlayerInfo getSender(){
		return sender;
	}

	public String getKey() {
		return key;
	}
	
	@Override
	public boolean equals(Object o){
		return o != null && o instanceof Message2 && (o == this || key.equals(((Message2)o).getKey()));
	}
	
}
