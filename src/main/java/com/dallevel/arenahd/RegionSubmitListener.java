/*
 * Submits the key name of the Player3 it was built with through the game service, after showing
 * the submitting message.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Player3;

class RegionSubmitListener implements View.OnClickListener {
	
	private final Player3 item;
	final RegionActivity activity;
	
	RegionSubmitListener(RegionActivity activity, Player3 item) {
		this.activity = activity;
		this.item = item;
	}
	
	public void onClick(View v) {
		this.activity.showLoadingMessage(this.activity.getString(R.string.txt_msg_submitting));
		this.activity.gameService.submitKeyName(this.item.getKeyName());
	}
	
}
