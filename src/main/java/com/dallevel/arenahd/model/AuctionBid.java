package com.dallevel.arenahd.model;

import org.json.JSONObject;

/**
 * One bid of an auction, from an entry of its BDLS list: the bidder's name (NAME), the price
 * bid (PRC) and when it was made (TS, ms). Missing fields read as empty or 0.
 */
public class AuctionBid {

	private String bidderName;
	private int price;
	private long time;

	public AuctionBid(JSONObject json) {
		bidderName = json.optString("NAME");
		price = json.optInt("PRC");
		time = json.optLong("TS");
	}

	public String getBidderName() {
		return bidderName;
	}

	public int getPrice() {
		return price;
	}

	public long getTime() {
		return time;
	}
}
