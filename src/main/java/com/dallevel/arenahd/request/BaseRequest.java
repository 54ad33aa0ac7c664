/*
 * Runs server calls one at a time. startThread hands the request to a RequestRunnable on a new
 * thread, whose buildParams override fills a JSON object, calls sendRequest and stores the body in
 * response. postResponse then posts a ResponseRunnable through ServerRequests. That runnable calls
 * processResponse, which passes MAIN to the subclass handleResponse and applies HB mail, progress
 * and message updates. The static requestThread slot and the static HTTP client, with its cookies,
 * are shared by all requests.
 */
package com.dallevel.arenahd.request;

import android.util.Log;

import com.dallevel.arenahd.model.HttpStatusException;
import com.jz.billing.BillingDebug;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest 
{
	protected String response = null;
	/**
	 * A value of 0 means success. RequestRunnable sets negative codes for local failures, and
	 * processResponse copies the server ERR value.
	 */
	protected int errorCode = 0;
	/**
	 * Cleared by stop. When it is false, the finished thread drops the response instead of posting
	 * it.
	 */
	boolean active = true;
	
	/**
	 * Non-null while a request is in flight, and startThread refuses to start another until it is
	 * cleared.
	 */
	static Thread requestThread = null;
	
	private static DefaultHttpClient httpClient = null;
	
	private UUID uuid;
	
	protected abstract void buildParams(JSONObject params) throws JSONException, IOException, HttpStatusException;
	
	public BaseRequest()
	{
		super();
		uuid = UUID.randomUUID();
	}
	
	protected int getType(){
		return 1;
	}
	
	/**
	 * POSTs a UTF-8 form to the line URL plus action. ACT holds requestCode, CTT holds the JSON
	 * parameters, and CRC holds the MD5 of server time, the player's key name (empty before login)
	 * and a fixed string; CRC is left out if MD5 is unavailable. Any status other than 200 logs
	 * the body and throws HttpStatusException. Being synchronized keeps calls on the shared client
	 * one at a time.
	 */
	protected static synchronized String sendRequest(String action, int requestCode, final JSONObject parameters) throws IOException, HttpStatusException
	{
		HttpPost request = null;
		request = new HttpPost((new StringBuilder(String.valueOf(LineManager.getInstance().getUrl()))).append(action).toString());
		
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("ACT", String.valueOf(requestCode)));
		
		String authKey = "";
		if(ServerRequests.getInstance().getPlayer() != null)
			authKey = ServerRequests.getInstance().getPlayer().getKeyName();
		
		long timestamp = ServerRequests.getInstance().getServerTime();
		try {
			String s = (new StringBuilder(String.valueOf(timestamp))).append(authKey).append("SALT_PLACEHOLDER").toString();
			list.add(new BasicNameValuePair("CRC", AppUtils.md5(s)));
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		list.add(new BasicNameValuePair("CTT", parameters.toString()));
		
		UrlEncodedFormEntity entity = null;
		entity = new UrlEncodedFormEntity(list, "UTF-8");
		request.setEntity(entity);
		HttpResponse response = getHttpClient().execute(request);

		String result = EntityUtils.toString(response.getEntity(), "UTF-8");
		if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
		{
			Log.e("Error", result);
			throw new HttpStatusException(response.getStatusLine().getStatusCode());
		}
		return result;
	}
	
	static final void clearCookies()
	{
		if(httpClient != null)
			httpClient.getCookieStore().clear();
	}
	
	public static CookieStore getCookieStore2()
	{
		return getHttpClient().getCookieStore();
	}
	
	/**
	 * Created on first use with 20-second connect and read timeouts and then reused, so cookies
	 * persist across requests until clearCookies.
	 */
	private static DefaultHttpClient getHttpClient()
	{
		if(httpClient == null)
		{
			HttpParams param = new BasicHttpParams();
			param.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 20000);
			param.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
			httpClient = new DefaultHttpClient(param);
		}
		return httpClient;
	}
	
	/**
	 * Server time is read here, on the caller's thread, and later sent as TS. Returns false
	 * without queuing anything when a request is already running.
	 */
	final boolean startThread()
	{
		if(requestThread != null)
			return false;
		long timestamp = getServerTime();
		requestThread = new Thread(new RequestRunnable(this, timestamp));
		requestThread.start();
		return true;
	}
	
	void reset()
	{
		errorCode = 0;
		response = null;
	}
	
	void postResponse()
	{
		ServerRequests sr = ServerRequests.getInstance();
		sr.post(new ResponseRunnable(this, sr));
		// Freeing the slot once the reply is posted lets the next request start.
		requestThread = null;
	}
	
	void processResponse() throws JSONException
	{
		JSONObject jso = new JSONObject(response);
		JSONObject main = null;
		ServerRequests sr = ServerRequests.getInstance();
		if(jso.has("MAIN"))
		{
			main = jso.getJSONObject("MAIN");
			// ERR 201 is handled like no error. Otherwise the code is stored, RET sets the retry
			// time and onRequestError reports it with getType(). Code 118 also skips the HB block.
			if(main.has("ERR") == false || main.getInt("ERR") == 201)
				handleResponse(main, sr);
			else
			{
				errorCode = main.getInt("ERR");
				if(main.has("RET"))
					sr.setRetryTime(main.optLong("RET"));
				sr.onRequestError(getType(), this);
			}
			
			if(errorCode == 118)
				return;
		}
		
		if(jso.isNull("HB") == false){
			JSONObject hb = jso.getJSONObject("HB");
			if(hb.has("ERR") == false)
			{
				if(hb.has("ML"))
					sr.setMailList(hb.getJSONArray("ML"));
				if(hb.has("PRG"))
					sr.setProgress(hb.getJSONArray("PRG"));
				if(hb.has("NWM"))
				{
					JSONArray newMessages = hb.getJSONArray("NWM");
					if(newMessages.length() != 0)
						sr.addNewMessages(newMessages);
				}
			}
		}
	}

	/**
	 * Applies fields shared by many replies: event times, key, icon, background, image and name,
	 * plus the player object in AVA. The overrides here call it first, except TaskRequest2.
	 */
	protected void handleResponse(JSONObject jsonObj, ServerRequests sr) throws JSONException 
	{
		if(jsonObj.has("ET"))
		{
			JSONArray ets = jsonObj.optJSONArray("ET");
			sr.setEventTimes(ets);
		}

		if(jsonObj.has("EVE"))
		{
			String eveKey = jsonObj.optString("EVE");
			sr.setEventKey(eveKey);
		}

		if(jsonObj.has("EICON"))
		{
			String eicon = jsonObj.optString("EICON");
			sr.setEventIcon(eicon);
		}

		if(jsonObj.has("EBG"))
		{
			String bg = jsonObj.optString("EBG");
			sr.setEventBackground(bg);
		}

		if(jsonObj.has("EIMG"))
		{
			String img = jsonObj.optString("EIMG");
			sr.setEventImage(img);
		}

		if(jsonObj.has("ENAME"))
		{
			String name = jsonObj.optString("ENAME");
			sr.setEventName(name);
		}

		JSONObject avaObj = jsonObj.optJSONObject("AVA");
		if(avaObj != null)
		{
			sr.updatePlayer(avaObj);
		}
	}
	
	public final int getErrorCode()
	{
		return errorCode;
	}
	
	public final void stop(){
		active = false;
	}
	
	protected void logResponse(){
		if(BillingDebug.enabled && response != null)
			Log.d("@@" + getClass().getSimpleName() + "@@", "+++" + response);
	}
	
	protected long getServerTime(){
		return ServerRequests.getInstance().getServerTime();
	}

	public UUID getUuid() {
		return uuid;
	}
}
