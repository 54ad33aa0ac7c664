/*
 * Holds one purchase entry read from JSON.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRecord
{
	public int getPrice() {
		return price;
	}

	public int getDiamond() {
		return diamond;
	}

	public long getDate() {
		return date;
	}

	public int getCode() {
		return code;
	}

	private int price;
	private int diamond;
	private long date;
	private int type;
	private int dollars;
	private int code;

	public PurchaseRecord(JSONObject jo) throws JSONException
	{
		// PRC and DMND are optional and stay 0 when absent.
		if(jo.has("PRC"))
			price = jo.optInt("PRC");
		if(jo.has("DMND"))
			diamond = jo.optInt("DMND");
		dollars = jo.optInt("DOL");
		// DATE and TYPE are required. getLong and getInt throw JSONException if either is missing,
		// which fails the constructor.
		date = jo.getLong("DATE");
		type = jo.getInt("TYPE");
		// CODE defaults to 1 when absent.
		code = jo.optInt("CODE",1);
	}
}
