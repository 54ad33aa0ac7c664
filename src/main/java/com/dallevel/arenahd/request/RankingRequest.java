/*
 * Serves as a base for requests whose replies may carry an RNK array. After the shared handling,
 * it sets the rank from the first entry whose key matches the player's key name. An absent RNK or
 * no match leaves the rank unchanged.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.RankedStanding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RankingRequest extends BaseRequest
{
	static void applyRanking(JSONObject main, ServerRequests sr) throws JSONException
	{
		JSONArray rnks = main.optJSONArray("RNK");
		if(rnks != null)
		{
			String myKey = sr.getPlayer().getKeyName();
			for(int i = 0; i < rnks.length(); i++)
			{
				RankedStanding rs = new RankedStanding(rnks.getJSONObject(i), sr.getPlayer());
				if(rs.getKey3().equals(myKey))
				{
					sr.setRank(rs.getRank());
					return;
				}
			}
		}
	}
	
	@Override
	protected void handleResponse(JSONObject main, ServerRequests sr) throws JSONException
	{
		super.handleResponse(main, sr);
		applyRanking(main, sr);
	}
}
