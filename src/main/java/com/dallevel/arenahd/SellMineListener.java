/*
 * First step of selling a mine: after calling showProfileDialog, it shows a confirmation quoting
 * the sell price that DataCache holds for this mine's type, and wires its confirm action to a
 * SellMineConfirmListener carrying the same position.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RematchRecord;
import com.dallevel.arenahd.request.DataCache;

class SellMineListener implements View.OnClickListener {
	final GroupMineActivity activity;
	private final RematchRecord mine;
	private final int position;
	
	SellMineListener(GroupMineActivity activity, RematchRecord mine, int position) {
		this.activity = activity;
		this.mine = mine;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		activity.showProfileDialog();
		activity.showOptionalDialog(activity.getString(R.string.txt_msg_confirm_sell_mine, 
				DataCache.getInstance().getMine(mine.getType()).getSellPrice()), true, 
				new SellMineConfirmListener(this, position));
	}
	
}
