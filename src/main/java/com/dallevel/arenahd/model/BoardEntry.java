/*
 * A PlayerInfo with a title. The first constructor takes the title from PRANK, falls back to
 * KRANK, and leaves it null if neither is present. The second constructor takes the title as an
 * argument, which ArenaBoard uses for list positions.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class BoardEntry extends PlayerInfo
{
	private String title;

	public BoardEntry(JSONObject jo, Player3 player)
	{
		super(jo,player);

		if(jo.has("PRANK"))
			title = jo.optString("PRANK");
		else if(jo.has("KRANK"))
			title= jo.optString("KRANK");
	}

	public BoardEntry(JSONObject jo,String title, Player3 player)
	{
		super(jo,player);
			this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}
