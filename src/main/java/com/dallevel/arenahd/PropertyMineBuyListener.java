/*
 * On tap, calls showProfileDialog, shows the submitting message and requests a build at position+1
 * with the fixed arguments 50 and 13 for the activity's group.
 */
package com.dallevel.arenahd;

import android.view.View;

class PropertyMineBuyListener implements View.OnClickListener {
	final GroupMineActivity activity;
	private final int position;
	
	PropertyMineBuyListener(GroupMineActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.showProfileDialog();
		activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
		activity.gameService.build(position+1, 50, 13, activity.groupId);
	}
	
}
