package com.dallevel.billing;

/**
 * One purchase as the stores report it, the game server records it and the pending-order table
 * keeps it until recorded. storeType is the store code (10000 market, 30000 amazon); signedData
 * is the market receipt (signature and data as JSON) that the server checks. appId is the player
 * that BillingManager was set up for (the table's playerid); the table keeps storeType as its
 * channelid.
 */
public class OrderInfo {
	public String sku;
	public String appId;
	public int storeType;
	public String signedData;
	public String signature;
	public String itemType;
	public long purchaseTime;
	public String orderId;
	public String developerPayload;
	public String userId;
	public String token;
	public long timestamp;
}
