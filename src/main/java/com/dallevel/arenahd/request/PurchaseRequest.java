/*
 * Reports a completed purchase to the server. The constructor picks the call from the order's
 * store type: 30000 sends user id, token and sku to "store" with code 9, and 10000 sends the
 * signed data plus an MD5 checksum to "iab" with code 10. After the reply the billing manager,
 * when present, is told the purchase was recorded, and listeners then get a success notice, or
 * event 27 if the reply has ERR.
 */
package com.dallevel.arenahd.request;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import com.dallevel.arenahd.model.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.dallevel.billing.BillingManager;
import com.dallevel.billing.OrderInfo;

public class PurchaseRequest extends BaseRequest {
	private OrderInfo purchase;
	private String checksum;
	private String platform = "iab";
	private int type;	
	
	public PurchaseRequest(OrderInfo purchase) throws NoSuchAlgorithmException {
		this.purchase = purchase;
		switch (purchase.storeType) {
		case 30000:
			this.platform = "store";
			this.type = 9;
			break;
		case 10000:
			this.checksum = AppUtils.md5(purchase.signedData + ":" + "CHECKSUM_SALT");
			this.type = 10;
			break;
		}
	}
	
	@Override
	protected void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException {
		switch (this.type) {
		case 9:
			params.put("UID", this.purchase.userId);
			params.put("PTK", this.purchase.token);
			params.put("PRD", this.purchase.sku);
			break;
		case 10:
			params.put("RPT", this.purchase.signedData);
			params.put("CRC", this.checksum);
			break;
		}
		this.response = sendRequest(this.platform, this.type, params);
	}

	@Override
	protected void handleResponse(JSONObject result, ServerRequests c2dmConnector) throws JSONException {
		super.handleResponse(result, c2dmConnector);
		// This runs whether or not the reply carries ERR.
		if (BillingManager.getInstance() != null) {
			BillingManager.getInstance().onPurchaseRecorded(this.purchase);
		}
		if (!result.has("ERR")) {
			c2dmConnector.notifySuccess(this);
		} else {
			c2dmConnector.notifyEvent(27, null);
		}
	}
}
