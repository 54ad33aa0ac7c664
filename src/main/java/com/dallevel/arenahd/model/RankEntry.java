/*
 * A ranking entry that adds a score and a rank title to PlayerInfo. The score is read from the
 * JSON field whose name the caller passes in.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class RankEntry extends PlayerInfo
{
	private int score;
	private String rankTitle;

	/**
	 * The caller supplies rankTitle, such as a list position. scoreString names the score field.
	 */
	public RankEntry(JSONObject jo, String rankTitle, String scoreString, Player3 player)
	{
		super(jo, player);

		score = jo.optInt(scoreString);
		this.rankTitle = rankTitle;

	}

	public RankEntry(JSONObject jo, String keyStr, Player3 player)
	{
		super(jo, player);
		score = jo.optInt(keyStr);
		// This form reads the title from the entry's own RANK field.
		this.rankTitle = jo.optString("RANK");
	}

	public String getRankTitle()
	{
		return rankTitle;
	}

	public int getScore()
	{
		return score;
	}
}
