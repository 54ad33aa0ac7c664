/*
 * Time-limited offer read from JSON as product id, gold and diamond costs and start and end times;
 * absent costs read as NaN, absent times as 0 and an absent product as an empty string.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class Offer {
	private String productId;
	private float goldCost;
	private float diamondCost;
	private long startTime;
	private long endTime;

	public Offer(JSONObject json) {
		productId = json.optString("PRO");
		goldCost = (float) json.optDouble("GC");
		diamondCost = (float) json.optDouble("DC");
		startTime = json.optLong("ST");
		endTime = json.optLong("OT");
	}

	public String getProductId() {
		return productId;
	}

	public float getGoldCost() {
		return goldCost;
	}

	public float getDiamondCost() {
		return diamondCost;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}
}
