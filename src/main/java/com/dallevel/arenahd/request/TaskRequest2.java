/*
 * Sends the boss value to the task endpoint with code 1, then updates the player from a Player3
 * parsed out of the reply's AVA.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;
import com.dallevel.arenahd.model.Player3;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRequest2 extends BaseRequest
{
	private String boss;
	
	TaskRequest2(String boss)
	{
		this.boss = boss;
	}
	
	@Override
	protected int getType(){
		return 24;
	}
	
	@Override
	protected void buildParams(JSONObject values) throws JSONException, IOException, HttpStatusException
	{
		values.put("BOSS", boss);
		response = sendRequest("task", 1, values);
	}

	/**
	 * Skips the base handler, so event fields are not applied. A missing AVA throws JSONException,
	 * which ResponseRunnable reports as -101.
	 */
	@Override
	protected void handleResponse(JSONObject mainObj, ServerRequests sr) throws JSONException
	{
		JSONObject ava = mainObj.getJSONObject("AVA");
		Player3 p = new Player3();
		p.parseProfile(ava);
		sr.updatePlayer(p);
	}
}
