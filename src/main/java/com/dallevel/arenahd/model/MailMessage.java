/*
 * Turns a server mail object into display text. render resolves each WORD entry to a string, fills
 * the string resource that FMT maps to, and then appends the date relative to the server clock.
 * Static tables map FMT codes to resource ids and TYPE codes to MailType templates.
 */
package com.dallevel.arenahd.model;

import android.content.Context;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.TimeFormat;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailMessage {
	
	private static final HashMap templates;
	private static final HashMap textIds;
	
	private String format;
	private JSONArray params;
	private JSONArray words;
	private int type;
	private String text;
	private long date;

	public MailMessage(JSONObject obj) {
		
		format = obj.optString("FMT");
		type = obj.optInt("TYPE");
		params = obj.optJSONArray("PRM");
		words = obj.optJSONArray("WORD");
		date = obj.optLong("DATE");
		
	}

	public int getType() {
		return type;
	}
	
	public String render(Context context) {
		
		// Three parallel arrays indexed by word position hold the type, the raw parameter, and the
		// resolved text handed to the format.
		int[] wordType = new int[words.length()];
		String[] wordParam = new String[words.length()];
		Object[] wordText = new Object[words.length()];
		
		for(int i = 0; i < words.length(); i++) {

			JSONArray pair = words.optJSONArray(i);
			// A bare value instead of a [type, param] pair is treated as type 0, which is plain
			// text.
			if(pair == null) {
				wordType[i] = 0;
				wordParam[i] = words.optString(i);
			}
			else {
				wordType[i] = Integer.valueOf(pair.optString(0));
				wordParam[i] = pair.optString(1);
			}
			
			if(wordType[i] == 0) {
				wordText[i] = wordParam[i];
			}
			else {
				
				// typed words are "kind:id" references resolved through the data cache
				String[] split = wordParam[i].split(":");			
				int kind = Integer.parseInt(split[0]);
				int id = Integer.parseInt(split[1]);
				
				// Kind 13 names a mine and kind 14 a tower; every other kind is parsed as an item
				// requirement.
				if(kind == 13) {
					wordText[i] = DataCache.getInstance().getMine(id).getKey2();
					continue;
				}
				if(kind == 14) {
					wordText[i] = DataCache.getInstance().getTower(id).getKey2();
					continue;
				}
				
				try {
					wordText[i] = new Requirement2(wordParam[i], DataCache.getInstance()).getKey2();
				} catch (UnknownItemException e) {
					wordText[i] = "";
					e.printStackTrace();
				}
			}

		}

		final Integer resId = (Integer) textIds.get(format);
		
		// An FMT code absent from textIds leaves text null, and no resource lookup is made.
		if(resId == null) {
			text = null;
		}
		else {
			text = context.getString(resId, wordText);
		}
		return renderWithDate(context);
	}

	public long getDate() {
		return date;
	}

	/**
	 * Uses the text from the latest render, so render must run first. The time offset is DATE
	 * minus the current server time.
	 */
	public String renderWithDate(Context context) {
		
		long current = ServerRequests.getInstance().getServerTime();
		return text + " " + TimeFormat.formatTimeMessage(date - current, context);
	}

	public JSONArray getParams() {
		return params;
	}

	/**
	 * When TYPE is unmapped, returns the first value the HashMap iterator yields, whose order is
	 * not fixed.
	 */
	public MailType getTemplate() {
		
		MailType item = (MailType) templates.get(type);
		if(item != null) {
			return item;
		}
		Iterator it = templates.values().iterator();
		if(it.hasNext()) {
			return (MailType) it.next();
		}
		return null;
	}
	
	
	static {
		
		templates = new HashMap();
		
		templates.put(101, new MailType(9, R.string.txt_msg_mail_1));
		templates.put(102, new MailType(1, R.string.txt_msg_mail_35));
		templates.put(103, new MailType(1, R.string.txt_msg_mail_35));
		templates.put(104, new MailType(1, R.string.txt_msg_mail_35));
		templates.put(105, new MailType(2, R.string.txt_msg_mail_37));
		templates.put(106, new MailType(2, R.string.txt_msg_mail_37));
		templates.put(107, new MailType(2, R.string.txt_msg_mail_38));
		
		textIds = new HashMap();
		
		textIds.put("FMT_ROB_SUCCESS", R.string.txt_msg_rob_success);
		textIds.put("FMT_ROB_FAILED", R.string.txt_msg_rob_failed);
		textIds.put("FMT_ROB_LOOT", R.string.txt_msg_rob_loot);
		
		textIds.put("FMT_DECLARE_BTL", R.string.txt_msg_declare_btl);
		textIds.put("FMT_ACCEPT_BTL", R.string.txt_msg_accept_btl);
		textIds.put("FMT_FINISH_BTL", R.string.txt_msg_finish_btl);
		
		textIds.put("FMT_CRT_CSTCTN", R.string.txt_msg_crt_cstctn);
		textIds.put("FMT_SELL_CSTCTN", R.string.txt_msg_sell_cstctn);
		
		textIds.put("FMT_QG", R.string.txt_msg_member_leave);	
	}
	
}
