/*
 * Pairs two players with a timestamp and a matched flag. The flag is either set directly or
 * derived by checkMatch from another match.
 */
package com.dallevel.arenahd.model;

public class Match
{
	private boolean matched;
	private PlayerInfo right;
	private PlayerInfo left;
	private long time;

	public Match(PlayerInfo left, PlayerInfo right, long time)
	{
		this.left = left;
		this.right = right;
		this.time = time;
	}

	public PlayerInfo getLeft()
	{
		return left;
	}

	public void setMatched(boolean matched)
	{
		this.matched = matched;
	}

	public void checkMatch(Match another)
	{
		// True when this match's left player equals either side of the other match, as judged by
		// equals.
		matched = another.getLeft().equals(left) || another.getRight().equals(left);
	}

	public PlayerInfo getRight()
	{
		return right;
	}

	public long getTime()
	{
		return time;
	}

	public boolean isMatched()
	{
		return matched;
	}

}
