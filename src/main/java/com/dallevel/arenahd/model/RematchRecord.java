/*
 * A RewardSlot that also reads a rematch count and can override the inherited state.
 */
package com.dallevel.arenahd.model;

import org.json.JSONObject;

public class RematchRecord extends RewardSlot {
	private int rematchCount;

	public RematchRecord(JSONObject json) {
		super(json);
		this.rematchCount = json.optInt("RMC");
		// When RMC is 0 or absent and both type and ctype are positive, state becomes 5, replacing
		// what RewardSlot set.
		if (this.rematchCount == 0 && this.type > 0 && this.ctype > 0) {
			this.state = 5;
		}
	}

	public int getRematchCount() {
		return this.rematchCount;
	}
}
