/*
 * Dismiss hook for the upgrade dialog. It clears the activity's upgradeDialog so that
 * PopupCloseListener afterwards finds no dialog to close.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    
    final MineActivity activity;
    
    PopupDismissListener(MineActivity parent) {
        activity = parent;
    }

    public void onDismiss(DialogInterface arg0) {
        activity.upgradeDialog = null;
    }
}
