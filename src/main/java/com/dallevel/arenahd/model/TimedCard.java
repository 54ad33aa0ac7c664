/*
 * Pairs a buff Character, looked up in DataCache by the JSON ID, with its EX expiry time.
 * timeStatus classifies that expiry against a time the caller passes in.
 */
package com.dallevel.arenahd.model;

import com.dallevel.arenahd.request.DataCache;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedCard {

	private Character card;
	private long expiry;
	
	public TimedCard(JSONObject object) throws JSONException {
		card = DataCache.getInstance().getBuff(object.getInt("ID"));
		expiry = object.getLong("EX");
	}

	public Character getCard() {
		return card;
	}

	public long getExpiry() {
		return expiry;
	}

	/**
	 * 已过期返回2，剩余不超过30分钟返回3，否则返回1
	 */
	public int timeStatus(long now) {
		if (expiry <= now) {
			return 2;
		}
		// The difference is treated as milliseconds and truncated to seconds. 1,800,999 ms left
		// gives 1800 seconds and returns 3, while 1,801,000 ms gives 1801 and returns 1.
		if ((expiry - now) / 1000 <= 30 * 60) {
			return 3;
		}
		return 1;
	}
	
}
