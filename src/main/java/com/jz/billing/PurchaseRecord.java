/*
 * Holds the fields of one order as read from a purchase notification. Every field is final and
 * package-private, set once by the constructor and read directly within this package.
 */
package com.jz.billing;

/**
 * One purchased or refunded order of a market purchase notification.
 */
class PurchaseRecord {
	final String orderId;
	final String productId;
	final long purchaseTime;
	final String notificationId;
	final int purchaseState;
	final String developerPayload;

	PurchaseRecord(String orderId, String productId, long purchaseTime, String notificationId,
			int purchaseState, String developerPayload) {
		this.orderId = orderId;
		this.productId = productId;
		this.purchaseTime = purchaseTime;
		this.notificationId = notificationId;
		this.purchaseState = purchaseState;
		this.developerPayload = developerPayload;
	}
}
