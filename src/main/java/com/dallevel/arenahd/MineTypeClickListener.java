/*
 * Routes a tap by the clicked view's id: either crystal-mine id calls onStep, either property-mine
 * id opens the property mine dialog, and the tower id opens the tower dialog, all with the stored
 * position.
 */
package com.dallevel.arenahd;

import android.view.View;

class MineTypeClickListener implements View.OnClickListener {
	
	final GroupMineActivity activity;
	private final int position;

	MineTypeClickListener(GroupMineActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.crystal_mine2:
		case R.id.crystal_mine2_3:
			activity.onStep(position);
			break;
		case R.id.property_mine:
		case R.id.property_mine_3:
			activity.showBuildPropertyMineDialog(position);
			break;
		case R.id.tower:
			activity.showBuildTowerDialog(position);
			// Any other id falls through the switch and is ignored.
			break;
		}
	}
	
}
