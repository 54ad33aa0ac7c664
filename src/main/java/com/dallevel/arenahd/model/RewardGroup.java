/*
 * Bundles a reward id, a list of items and a key. The no-argument constructor leaves items null,
 * since only rewardId and key have setters.
 */
package com.dallevel.arenahd.model;

import java.util.ArrayList;

public class RewardGroup {

	private int rewardId;
	private ArrayList items;
	private String key;
	
	public RewardGroup(){
		
	}
	
	public RewardGroup(int rewardId, ArrayList items, String key){
		this.rewardId = rewardId;
		this.items = items;
		this.key = key;
	}

	public ArrayList getItems(){
		return items;
	}
	
	public void setRewardId(int rewardId){
		this.rewardId = rewardId;
	}
	
	public void setKey(String key){
		this.key = key;
	}

}
