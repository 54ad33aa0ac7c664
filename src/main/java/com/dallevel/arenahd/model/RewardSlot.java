/*
 * Describes one reward slot, built either from explicit values or from server JSON. From JSON,
 * CTYPE decides what TYPE names: 13 looks up a mine group, whose modes are searched for the STA
 * stage, and 14 looks up a tower reward. The state is then derived from the group, timestamp and
 * stage against the current server time.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;

public class RewardSlot {
	
	protected int idx;
	protected int state;
	
	protected int type;
	protected int ctype;          // 13: mine, 14: tower
	
	protected int count;
	
	protected Player3 player;
	protected ArenaUnit reward;
	protected MissionTask group;
	protected ChallengeMode stage;
	protected long timestamp;
	
	public RewardSlot(int idx, int state, int ctype, int count, Player3 player, MissionTask group, ChallengeMode stage, long timestamp) {
		
		this.idx = idx;
		this.state = state;
		
		this.count = count;
		
		this.ctype = ctype;
		
		this.player = player;
		this.group = group;
		
		this.timestamp = timestamp;
		this.stage = stage;

	}
	
	
	/**
	 * This constructor leaves player null, and state stays 0 unless idx is positive.
	 */
	public RewardSlot(JSONObject obj) {
		
		
		this.idx = obj.optInt("IDX");
		this.count = obj.optInt("CNT");
		
		this.type = obj.optInt("TYPE");
		this.ctype = obj.optInt("CTYPE");
		
		if(ctype == 13) {
			this.group = DataCache.getInstance().getMine(type);
		} 
		else if(ctype == 14) {
			
			this.reward = DataCache.getInstance().getTower(type);

		}
		
		// timestamp
		this.timestamp = obj.optLong("TS");
		
		int stageID = obj.optInt("STA");
		// A stage id of 0, or an id matching no mode, leaves stage null.
		if(group != null && stageID > 0) {
			
			for (int i = 0; i < group.getModes().size(); i++) {
				ChallengeMode s1 = (ChallengeMode) group.getModes().get(i);
				if(s1.getId() == stageID) {
					this.stage = s1;
					break;
				}
			}
		}
		
		// state is derived from the timestamp and stage relative to the current time
		long currentTime = ServerRequests.getInstance().getServerTime();
				
		// For idx above 0: no group gives state 0, a missing timestamp or stage gives 2, a
		// timestamp still ahead gives 3, and otherwise the state is 4. For example, TS 5000 with a
		// stage, read at server time 4000, gives 3.
		if(idx > 0)
		{
			if (group != null) {
				if(timestamp == 0 || stageID == 0) {
					this.state = 2;
				}			
				else {
					if(timestamp > currentTime && stageID > 0) {
						this.state = 3;
					} 
					else if (timestamp <= currentTime && stageID > 0) {
						
						this.state = 4;
						
					}
				}
				
			} 
			else {
				this.state = 0;
			}
		}
	}
	
	
	public ArenaUnit getReward() {
		return reward;
	}


	public int getType() {
		return type;
	}


	public int getCtype() {
		return ctype;
	}


	public int getIdx() {
		return idx;
	}


	public int getState() {
		return state;
	}


	public MissionTask getGroup() {
		return group;
	}

	
	public long getTimestamp() {
		return timestamp;
	}


	public ChallengeMode getStage() {
		return stage;
	}	

	/**
	 * The slot's CNT: the hit points taken off its building, shown against the building's max HP.
	 */
	public int getDamage() {
		return count;
	}

}
