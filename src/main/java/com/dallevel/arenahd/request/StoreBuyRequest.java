/*
 * Buys a store item by ID and fires event 22, passing this request, once the reply is handled.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreBuyRequest extends BaseRequest
{
	private int itemId;
	private int count;
	
	StoreBuyRequest(int itemId, int count)
	{
		this.itemId = itemId;
		this.count = count;
	}
	
	@Override
	protected void buildParams(JSONObject json) throws JSONException, IOException, HttpStatusException
	{
		json.put("ID", itemId);
		// A count above 1 adds CNT and switches the code from 2 to 7. So count 3 sends CNT 3 with
		// code 7, while 1 or less sends code 2 without CNT.
		if(count > 1)
			json.put("CNT", count);
		
		response = sendRequest("store", count > 1 ? 7 : 2, json);
	}

	@Override
	protected void handleResponse(JSONObject main, ServerRequests sr) throws JSONException
	{
		super.handleResponse(main, sr);
		sr.notifyEvent(22, this);
	}

}
