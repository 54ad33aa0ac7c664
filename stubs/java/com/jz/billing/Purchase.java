// Stand-in for the in-app billing helper's purchase record.
package com.jz.billing;

public class Purchase {
	private final String itemType;
	private final String orderId;
	private final String appId;
	private final String sku;
	private final long purchaseTime;
	private final String data;
	private final String signature;

	public Purchase(String itemType, String orderId, String appId, String sku, long purchaseTime,
			String data, String signature) {
		this.itemType = itemType;
		this.orderId = orderId;
		this.appId = appId;
		this.sku = sku;
		this.purchaseTime = purchaseTime;
		this.data = data;
		this.signature = signature;
	}

	public String getItemType() {
		return itemType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getAppId() {
		return appId;
	}

	public String getSku() {
		return sku;
	}

	public long getPurchaseTime() {
		return purchaseTime;
	}

	public String getData() {
		return data;
	}

	public String getSignature() {
		return signature;
	}
}
