/*
 * Mail model for the in-game mailbox: each mail has a numeric type that indexes a static table of
 * icon cell and display string, plus a JSON-array parameter string and a server timestamp. Mails
 * come either from a server JSON object, which must carry a type present in the table, or from
 * stored field values. getDisplayText joins the age relative to server time with the message text.
 */
package com.dallevel.arenahd.model;

import android.content.Context;
import android.text.TextUtils;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.MailTypeException;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.TimeFormat;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mail {
	// mail type -> (category, text resource)
	private static final HashMap<Integer, MailType> typeInfos;
	static {
		// Keys run 0 to 40 with 26 absent; several types share a sprite index, 38 and 39 share one
		// text resource, and 40 reuses the text of type 1.
		typeInfos = new HashMap<Integer, MailType>();
		typeInfos.put(0, new MailType(2, R.string.txt_msg_topup));
		typeInfos.put(1, new MailType(1, R.string.txt_msg_mail_1));
		typeInfos.put(2, new MailType(0, R.string.txt_msg_mail_2));
		typeInfos.put(3, new MailType(2, R.string.txt_msg_mail_3));
		typeInfos.put(4, new MailType(4, R.string.txt_msg_mail_4));
		typeInfos.put(5, new MailType(5, R.string.txt_msg_mail_5));
		typeInfos.put(6, new MailType(6, R.string.txt_msg_mail_6));
		typeInfos.put(7, new MailType(2, R.string.txt_msg_mail_7));
		typeInfos.put(8, new MailType(2, R.string.txt_msg_mail_8));
		typeInfos.put(9, new MailType(2, R.string.txt_msg_mail_9));
		typeInfos.put(10, new MailType(2, R.string.txt_msg_mail_10));
		typeInfos.put(11, new MailType(2, R.string.txt_msg_mail_11));
		typeInfos.put(12, new MailType(0, R.string.txt_msg_mail_12));
		typeInfos.put(13, new MailType(2, R.string.txt_msg_mail_13));
		typeInfos.put(14, new MailType(2, R.string.txt_msg_mail_14));
		typeInfos.put(15, new MailType(2, R.string.txt_msg_mail_15));
		typeInfos.put(16, new MailType(7, R.string.txt_msg_mail_16));
		typeInfos.put(17, new MailType(7, R.string.txt_msg_mail_17));
		typeInfos.put(18, new MailType(8, R.string.txt_msg_mail_18));
		typeInfos.put(19, new MailType(8, R.string.txt_msg_mail_19));
		typeInfos.put(20, new MailType(8, R.string.txt_msg_mail_20));
		typeInfos.put(21, new MailType(7, R.string.txt_msg_mail_21));
		typeInfos.put(22, new MailType(2, R.string.txt_msg_mail_22));
		typeInfos.put(23, new MailType(2, R.string.txt_msg_mail_23));
		typeInfos.put(24, new MailType(2, R.string.txt_msg_mail_24));
		typeInfos.put(25, new MailType(0, R.string.txt_msg_mail_25));
		typeInfos.put(27, new MailType(2, R.string.txt_msg_mail_27));
		typeInfos.put(28, new MailType(2, R.string.txt_msg_mail_28));
		typeInfos.put(29, new MailType(2, R.string.txt_msg_mail_29));
		typeInfos.put(30, new MailType(2, R.string.txt_msg_mail_30));
		typeInfos.put(31, new MailType(8, R.string.txt_msg_mail_31));
		typeInfos.put(32, new MailType(2, R.string.txt_msg_mail_32));
		typeInfos.put(33, new MailType(2, R.string.txt_msg_mail_33));
		typeInfos.put(34, new MailType(2, R.string.txt_msg_mail_34));
		typeInfos.put(35, new MailType(2, R.string.txt_msg_mail_35));
		typeInfos.put(36, new MailType(2, R.string.txt_msg_mail_36));
		typeInfos.put(37, new MailType(12, R.string.txt_msg_gift));
		typeInfos.put(38, new MailType(11, R.string.txt_tower));
		typeInfos.put(39, new MailType(11, R.string.txt_tower));
		typeInfos.put(40, new MailType(1, R.string.txt_msg_mail_1));
	}
	private String from;
	private String to;
	private int type;
	private long date;
	private String message;
	private String params;
	private JSONArray paramArray;

	/**
	 * Builds a mail from stored values without checking the type against the table; when params is
	 * null, empty or not valid JSON array text, paramArray stays null and a parse error is only
	 * logged.
	 */
	public Mail(String from, String to, int type, String params, String message, long date) {
		this.from = from;
		this.to = to;
		this.type = type;
		this.params = params;
		if (!TextUtils.isEmpty(this.params)) {
			try {
				this.paramArray = new JSONArray(this.params);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.message = message;
		this.date = date;
	}

	/**
	 * FROM may be missing and becomes an empty string, and TO is empty when absent; TYPE, PRM, MSG
	 * and DATE are required, and PRM must be a JSON array written as a string.
	 */
	public Mail(JSONObject json) throws MailTypeException, JSONException {
		from = json.optString("FROM");
		if (json.has("TO")) {
			to = json.getString("TO");
		} else {
			to = "";
		}
		type = json.getInt("TYPE");
		// A type without a table entry, for example 26, is rejected before any other field is
		// read, so callers can skip that mail.
		if (!typeInfos.containsKey(type)) {
			throw new MailTypeException(type);
		} else {
			params = json.getString("PRM");
			paramArray = new JSONArray(params);
			message = json.getString("MSG");
			date = json.getLong("DATE");
		}
	}

	public String getFrom() {
		return from;
	}

	public String getDisplayText(Context context) {
		// The mail date minus the current server time is handed to TimeFormat, and the result is
		// followed by one space and the message text.
		return TimeFormat.formatTimeMessage(date - ServerRequests.getInstance().getServerTime(), context) + " " + message;
	}

	public JSONArray getParamArray() {
		return paramArray;
	}

	public String getTo() {
		return to;
	}

	public int getType() {
		return type;
	}

	public String getParams() {
		return params;
	}

	public long getDate() {
		return date;
	}

	public String getMessage() {
		return message;
	}

	public MailType getTypeInfo() {
		// Mails built from JSON always find their own entry here; the fallback only matters for
		// mails built from stored values with an unregistered type, and since the static block
		// fills the map the result is never null.
		MailType info = typeInfos.get(type);
		if (info == null) {
			// unknown type: fall back to the first registered entry
			Iterator<MailType> iterator = typeInfos.values().iterator();
			info = iterator.hasNext() ? (MailType) iterator.next() : null;
		}
		return info;
	}
}
