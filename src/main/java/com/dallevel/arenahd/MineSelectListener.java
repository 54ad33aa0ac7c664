/*
 * On click, hands the activity the mine view stored at mineViews[index] together with that same
 * index.
 */
package com.dallevel.arenahd;

import android.view.View;

class MineSelectListener implements View.OnClickListener {
	final GroupMineActivity activity;
	private final int index;
	
	MineSelectListener(GroupMineActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.onMineClicked(activity.mineViews[index], index);
	}
	
}
