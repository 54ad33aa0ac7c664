/*
 * Logs in by sending device, player name, uid, ticket, session sign and account credentials. On
 * success it saves the account and reports the login to ServerRequests.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest2 extends BaseRequest
{
	protected String playerName;
	protected String password;
	protected String account;

	private String deviceId;
	private String uid;
	private String ticket;
	
	public LoginRequest2(String name, String machineId, String uid, String ticket, String account, String password)
	{
		playerName = name;
		deviceId = machineId;
		this.uid = uid;
		this.ticket = ticket;
		
		this.account = account;
		this.password = password;
	}
	
	/**
	 * 267 is the type reported to onRequestError when this login fails.
	 */
	@Override
	protected int getType(){
		return 267;
	}
	
	/**
	 * Sent through SocialFriendRequest.sendRequest with action "help" and code 4. ssign comes from
	 * the account held by ModuleSingleton.pollCompleted().
	 */
	@Override
	protected void buildParams(JSONObject values) throws JSONException, IOException, HttpStatusException 
	{
		values.put("deviceid", deviceId);
		values.put("name", playerName);
		values.put("uid", uid);
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("", ticket));

		String charset = HTTP.UTF_8;
        String param = URLEncodedUtils.format(list, charset);
        String [] tempNameValue = param.split("=");
		values.put("ticket", ticket);
		values.put("os", "android");
		values.put("ssign", ModuleSingleton.pollCompleted().getAccount().getSessionSign());
		values.put("acc", account);
		values.put("pwd", password);
		response = SocialFriendRequest.sendRequest("help", 4, values);
	}

	/**
	 * The account, password and uid are saved through AccountManager before onLoggedIn runs, so
	 * they are already stored when listeners react.
	 */
	@Override
	protected void handleResponse(JSONObject mainObj, ServerRequests sr) throws JSONException
	{
		super.handleResponse(mainObj, sr);
		
		AccountManager.saveAccount(account, password, uid, ServerRequests.context);
		sr.onLoggedIn(uid, playerName);
	}
}
