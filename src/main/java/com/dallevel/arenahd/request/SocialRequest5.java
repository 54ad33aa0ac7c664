/*
 * Sends the WMM and ITEM keys to the social endpoint with code 26. After the shared reply
 * handling, it calls addNewMessages with null instead of a message array.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialRequest5 extends BaseRequest
{
	private String wmmKey;
	private String itemKey;
	private long timestamp;
	
	/**
	 * k1 is sent as WMM and k2 as ITEM.
	 */
	public SocialRequest5(String k1, String k2)
	{
		wmmKey = k1;
		timestamp = ServerRequests.getInstance().getServerTime();
		itemKey = k2;
	}
	
	@Override
	protected void buildParams(JSONObject values) throws JSONException, IOException, HttpStatusException 
	{
		values.put("WMM", wmmKey);
		values.put("ITEM", itemKey);
		response = sendRequest("social", 26, values);
	}

	@Override
	protected void handleResponse(JSONObject main, ServerRequests sr) throws JSONException
	{
		super.handleResponse(main, sr);
		sr.addNewMessages((JSONArray) null);
	}
}
