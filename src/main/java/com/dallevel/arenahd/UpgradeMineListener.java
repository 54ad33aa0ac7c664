/*
 * On tap, calls showProfileDialog and opens the upgrade dialog for this mine with position+1; the
 * constructor's _mineType is stored as position.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RematchRecord;

class UpgradeMineListener implements View.OnClickListener {
	final GroupMineActivity activity;
	private final RematchRecord mine;
	private final int position;
	
	UpgradeMineListener(GroupMineActivity activity, RematchRecord mine, int _mineType) {
		this.activity = activity;
		this.mine = mine;
		this.position= _mineType;
	}

	@Override
	public void onClick(View v) {
		activity.showProfileDialog();
		activity.showUpgradeDialog(mine, position+1);
	}
	
}
