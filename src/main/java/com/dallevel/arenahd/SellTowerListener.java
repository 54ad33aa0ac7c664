/*
 * Starts a tower sale: after calling showProfileDialog, it shows a confirmation quoting the sell
 * price from the tower's reward, whose confirm action is a SellTowerConfirmListener holding the
 * same position.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RematchRecord;

class SellTowerListener implements View.OnClickListener {
	final GroupMineActivity activity;
	private final RematchRecord tower;
	private final int position;
	
	SellTowerListener(GroupMineActivity activity, RematchRecord tower, int _confirmId) {
		this.activity = activity;
		this.tower = tower;
		this.position = _confirmId;
	}

	@Override
	public void onClick(View v) {
		activity.showProfileDialog();
		activity.showOptionalDialog(activity.getString(R.string.txt_msg_confirm_sell_tower, 
				tower.getReward().getSellPrice()), true, 
				new SellTowerConfirmListener(this, position));
	}
	
}
