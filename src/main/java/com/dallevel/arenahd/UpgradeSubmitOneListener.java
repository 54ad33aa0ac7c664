/*
 * Shows a submitting message, then sends submitMineAction with the stored index unchanged, 1 and
 * 13. Unlike ResetAndSubmitListener, it adds no + 1 to the index.
 */
package com.dallevel.arenahd;

import android.view.View;

class UpgradeSubmitOneListener implements View.OnClickListener {
    
    final MineActivity activity;

    private final int index;
    
    UpgradeSubmitOneListener(MineActivity parent, int d) {
        activity = parent;
        index = d;
    }

    public void onClick(View v) {
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.submitMineAction(index, 1, 13);
    }
}
