/*
 * Runs a request in the background. It seeds the parameters with TS, runs buildParams, and maps
 * IO, JSON and HTTP-status failures to -100, -101 and -102.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class RequestRunnable implements Runnable
{
	final BaseRequest request;
	private final long timestamp;
	
	RequestRunnable(BaseRequest baseRequest, long timestamp)
	{
		request = baseRequest;
		this.timestamp = timestamp;
	}
	
	@Override
	public void run()
	{
		try
		{
			JSONObject params = new JSONObject();
			params.put("TS", timestamp);
			request.buildParams(params);
		}catch(IOException ioexception)
		{
			ioexception.printStackTrace();
			request.errorCode = -100;
		}
		catch(JSONException jsonexception)
		{
			request.errorCode = -101;
			jsonexception.printStackTrace();
		}
		catch(HttpStatusException requesterrorexception)
		{
			request.errorCode = -102;
			requesterrorexception.printStackTrace();
		}
		finally
		{
			if(request.active)
				request.postResponse();
			else
				BaseRequest.requestThread = null;
		}
	}
}
