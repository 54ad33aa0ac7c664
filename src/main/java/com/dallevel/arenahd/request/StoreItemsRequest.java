/*
 * Requests store code 4 with only the TS value and passes the purchase records in AVA.PAY to
 * ServerRequests.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;
import com.dallevel.arenahd.model.PurchaseRecord;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreItemsRequest extends BaseRequest
{
	StoreItemsRequest()
	{
	}
	
	@Override
	protected void buildParams(JSONObject als) throws IOException, HttpStatusException
	{
		response = sendRequest("store", 4, als);
	}

	@Override
	protected void handleResponse(JSONObject main, ServerRequests sr) throws JSONException
	{
		super.handleResponse(main, sr);
		
		// The base handler has already applied AVA to the player. A missing AVA or PAY still sets
		// an empty list.
		JSONObject ava = main.optJSONObject("AVA");
		JSONArray pays = ava == null ? null : ava.optJSONArray("PAY");
		
		ArrayList<PurchaseRecord> recs = new ArrayList<PurchaseRecord>();
		if (pays != null)
		{
			for (int i = 0; i < pays.length(); i++)
				recs.add(new PurchaseRecord(pays.getJSONObject(i)));
		}
		
		sr.setPurchaseRecords(recs);
	}
}
