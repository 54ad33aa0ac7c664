/*
 * Dismisses the activity's upgradeDialog when it is set; the null check matters because
 * PopupDismissListener clears that field on dismiss.
 */
package com.dallevel.arenahd;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    
    final MineActivity activity;

    PopupCloseListener(MineActivity parent) {
        activity = parent;
    }

    public void onClick(View v) {
        if (activity.upgradeDialog != null) {
            activity.upgradeDialog.dismiss();
        }
    }
}
