package com.jz.billing;

public interface PurchaseListener
{
	void onPurchaseInfoReceived(PurchaseInfo info);
}
