/*
 * Handles the upgrade confirm button. Option 0 needs level of at least requirements[0], and option
 * 1 needs gold of at least requirements[1]; a shortfall closes the dialog and calls onTopup
 * instead. If the chosen option is met, the checker must also be satisfied before the dialog
 * closes, a loading message shows and upgradeSkill is sent with id + 1 and the selected option.
 */
package com.dallevel.arenahd;

import android.view.View;

class TopupOrUpgradeListener implements View.OnClickListener {

    final MineActivity activity;
    
    private final int[] selection;
    
    private final int level;
    
    private final int[] requirements;
    
    private final int gold;
    
    private final UpgradeRequirementAdapter checker;

    private final int id;
    
    TopupOrUpgradeListener(MineActivity parent, int[] selections, int lvl, int[] reqs, int diamond, UpgradeRequirementAdapter check, int tid) {
        activity = parent;
        selection = selections;
        level = lvl;
        requirements = reqs;
        gold = diamond;
        checker = check;
        id = tid;
    }

    public void onClick(View v) {
        boolean conditionMet = true;
        if (selection[0] == 0) {
            if (level < requirements[0]) {
                conditionMet = false;
                activity.upgradeDialog.dismiss();
                // The second onTopup argument is true on the level path and false on the gold
                // path.
                activity.onTopup(false, true);
            }
        } else {
            if (gold < requirements[1]) {
                conditionMet = false;
                activity.upgradeDialog.dismiss();
                activity.onTopup(false, false);
            }
        }
        if (conditionMet) {
            if (!checker.isSatisfied()) {
                // An unsatisfied checker leaves the upgrade dialog open behind the error message.
                activity.showErrorDialog(activity.getString(R.string.err_cannot_update_skill), false);
            } else {
                activity.upgradeDialog.dismiss();
                activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
                activity.gameService.upgradeSkill(id + 1, selection[0]);
            }
        }
    }
}
