/*
 * Holds a ranking built up page by page from server JSON: the caller's own RankEntry from "ME",
 * ranked entries from "RANK", and an end flag. keyStr names the JSON field that each entry's score
 * is read from. update records the fetch time, room and end zone. needsRefresh checks those values
 * and also the caller's own level.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import com.dallevel.arenahd.request.ServerRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArenaRank
{
	private RankEntry self;
	private ArrayList ranks;
	private long lastUpdate;
	private int roomId;
	private int slot;
	private int endFlag;

	public ArenaRank(JSONObject jo, String keyString, int offset)
	{
		parse(jo, keyString, offset);
	}

	public void update(long timeMillis, int roomId, int endZone)
	{
		lastUpdate = timeMillis;
		this.roomId = roomId;
		// endZone is stored in slot, and needsRefresh compares its endZone argument against it.
		this.slot = endZone;
	}

	public void parse(JSONObject jo, String keyStr, int offset)
	{
		JSONObject meObj = jo.optJSONObject("ME");
		Player3 item = ServerRequests.getInstance().getPlayer();
		self = new RankEntry(meObj, keyStr, item);
		// Offset 0 replaces the list. Later pages append to the list already held.
		if(offset ==0)
			ranks = new ArrayList();
		JSONArray ranksArr = jo.optJSONArray("RANK");
		for(int a = 0;a < ranksArr.length();a++)
		{
			// The position becomes the title (offset 40, a = 2 gives "43"), and the score comes
			// from the keyStr field.
			RankEntry temp = new RankEntry(ranksArr.optJSONObject(a), new StringBuilder().append(offset+1+a).toString(), keyStr, item);
			if(!ranks.contains(temp))
				ranks.add(temp);
		}
		endFlag = jo.optInt("END");
	}

	public boolean isEnded()
	{
		return endFlag > 0;
	}

	public boolean needsRefresh(long now, int roomId, int startZone, int endZone)
	{
		// Refresh after 20 minutes, or when startZone no longer equals the own entry's level, or
		// when the room or end zone differs from what update stored.
		return now - lastUpdate> 20 * 1000 * 60 || startZone != self.getLevel() || roomId != this.roomId || endZone != this.slot;
	}

	public ArrayList getRanks()
	{
		return ranks;
	}

	public RankEntry getSelf()
	{
		return self;
	}
}
