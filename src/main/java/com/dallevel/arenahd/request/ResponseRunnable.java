/*
 * Handles a finished request after it is posted through ServerRequests. It updates server time
 * from the reply, then either reports the error or runs processResponse, and finally logs the
 * body.
 */
package com.dallevel.arenahd.request;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseRunnable implements Runnable 
{
	final BaseRequest request;
	private final ServerRequests serverRequests;

	ResponseRunnable(BaseRequest request, ServerRequests serverRequests)
	{
		this.request = request;
		this.serverRequests = serverRequests;
	}
	
	@Override
	public void run() 
	{
		// Stays -1 when the request failed, the reply lacks HB or HB.TS, or parsing fails.
		// updateServerTime is called with it in every case.
		long timestamp = -1;
		try
		{
			if(request.errorCode == 0)
			{
				JSONObject jso = new JSONObject(request.response);
				JSONObject hb = jso.getJSONObject("HB");
				if(hb.has("TS"))	
					timestamp = hb.getLong("TS");

			}
		}catch(JSONException jsonexception)
		{
			jsonexception.printStackTrace();
		}
		finally
		{
			serverRequests.updateServerTime(timestamp);
		}
		
		if(request.errorCode != 0){
			serverRequests.onRequestError(request.getType(), request);
		}else{
			try
			{
				request.processResponse();
			}catch(JSONException jsonexception)
			{
				jsonexception.printStackTrace();
				request.errorCode = -101;
				serverRequests.onRequestError(request.getType(), request);
			}
		}
		
		request.logResponse();
	}
}
