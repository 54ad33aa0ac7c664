/*
 * Validates and submits a skill upgrade. Gold is checked against goldCost[0] before the
 * requirement adapter, so a lack of gold is reported first; each failure shows an error dialog and
 * leaves the upgrade dialog open.
 */
package com.dallevel.arenahd;

import android.view.View;

class SkillUpgradeListener2 implements View.OnClickListener {
	final GroupMineActivity activity;
	private final int gold;
	private final int[] goldCost;
	private final UpgradeRequirementAdapter skillChecker;
	private final int skillId;
	
	SkillUpgradeListener2(GroupMineActivity activity, 
			int gold, int[] goldCost, UpgradeRequirementAdapter checker, int skillId) {
		this.activity = activity;
		this.gold = gold;
		this.goldCost = goldCost;
		this.skillChecker = checker;
		this.skillId = skillId;
	}
	
	@Override
	public void onClick(View v) {
		if(gold < goldCost[0])
			activity.showErrorDialog(activity.getString(R.string.txt_error_not_enough_gold), false);
		else if(!skillChecker.isSatisfied())
			activity.showErrorDialog(activity.getString(R.string.err_cannot_update_skill), false);
		else {
			
			// Reached only when both checks pass, and expects upgradeDialog to still be set, since
			// DialogDismissListener4 nulls it once dismissed.
			activity.upgradeDialog.dismiss();
			activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
			activity.gameService.upgrade(skillId, activity.groupId);
		}
	}
}
