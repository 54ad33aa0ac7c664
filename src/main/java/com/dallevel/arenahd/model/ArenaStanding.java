/*
 * Holds a player's arena standing. PlayerInfo is built from the nested AVA object, while rank,
 * counts, rival, reward and creation time come from the top level and default to zero or empty
 * when absent. advance moves the rank after a match.
 */
package com.dallevel.arenahd.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ArenaStanding extends PlayerInfo {
	private int rank;
	private String id;
	private int total;
	private int remaining;
	private int rivalId;
	private int reward;
	private int rewardStage;
	private long createTime;
	
	
	
	public ArenaStanding(JSONObject obj, Player3 player) throws JSONException {
		super(obj.getJSONObject("AVA"), player);
		
		rank = obj.optInt("RNK");
		id = obj.optString("ID");
		total = obj.optInt("TTL");
		remaining = obj.optInt("RM");
		rivalId = obj.optInt("RI");
		reward = obj.optInt("RW");
		rewardStage = obj.optInt("RS");
		createTime = obj.optLong("CRT");
		
	}
	
	

	public int getTotal() {
		return total;
	}



	public void setTotal(int total) {
		this.total = total;
	}



	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}



	/**
	 * Rank rises only from 1 or 2 on a win and falls only from 3 on a loss. For example, rank 2
	 * winning becomes 3 and returns true, while rank 3 winning stays at 3 and returns false.
	 */
	public boolean advance(boolean won) {
		
		boolean upgrade = false;
		
		if(won) {
			if(rank >= 1 && rank <= 2) {
				rank++;
				upgrade = true;
			}
		}
		else { // lose
			if(rank == 3) {
				rank--;
				upgrade = true;
			}
		}
		
		return upgrade;
	}
	
	
	
	public long getCreateTime() {
		return createTime;
	}



	public int getRemaining() {
		return remaining;
	}

	public int getRivalId() {
		return rivalId;
	}

	public int getReward() {
		return reward;
	}

	public int getRewardStage() {
		return rewardStage;
	}

	public int getRank() {
		return rank;
	}

	public String getId() {
		return id;
	}

}
