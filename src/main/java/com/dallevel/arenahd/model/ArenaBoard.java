/*
 * Holds an arena leaderboard built up page by page from server JSON. It keeps the caller's own
 * entry from "ME", the ranked entries from "RANK" and an end flag from "END". parse fills these
 * fields. update records when and under which stamp the board was fetched, and needsRefresh
 * compares against those values.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

import com.dallevel.arenahd.request.ServerRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArenaBoard
{
	private BoardEntry self;
	private ArrayList ranks;
	private long lastUpdate;
	private int stamp;
	private int ended;

	public ArenaBoard(JSONObject jo, int offset)
	{
		parse(jo, offset);
	}

	public void update(long timeMillis, int stamp)
	{
		lastUpdate = timeMillis;
		this.stamp = stamp;
	}

	public void parse(JSONObject jo, int offset)
	{
		Player3 item = ServerRequests.getInstance().getPlayer();
		if(jo.has("ME"))
		{
			JSONObject meObj = jo.optJSONObject("ME");
			self = new BoardEntry(meObj, item);
		}
		// Offset 0 starts a new list. Any other offset appends the next page to the list already
		// held, so the first page must be parsed with offset 0.
		if(offset ==0)
			ranks = new ArrayList();
		if(jo.has("RANK"))
		{
			JSONArray ranksArr = jo.optJSONArray("RANK");
			for(int a = 0;a < ranksArr.length();a++)
			{
				// The title is the 1-based position across all pages: offset 20 and a = 0 give
				// "21".
				BoardEntry temp = new BoardEntry(ranksArr.optJSONObject(a), new StringBuilder().append(offset+a+1).toString(), item);
				if(!ranks.contains(temp))
					ranks.add(temp);
			}
		}
		// An absent END reads as 0, so isEnded is false until the server sends a positive value.
		ended = jo.optInt("END");
	}

	public boolean isEnded() {
		return ended > 0;
	}

	public ArrayList getRanks()
	{
		return ranks;
	}

	public boolean needsRefresh(long now,int stamp)
	{
		// The board is stale after 20 minutes (20 * 1000 * 60 = 1,200,000 ms) or when the stamp
		// differs from the one passed to update.
		return now - lastUpdate> 20 * 1000 * 60 ||stamp != this.stamp;
	}
}
