/*
 * When the attached dialog appears, refreshes the activity's menu first and then starts its dialog
 * button animations.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class DialogShowListener implements DialogInterface.OnShowListener {
    final NavigationActivity activity;

    DialogShowListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        activity.refreshMenu();
        activity.startDialogButtonsAnimations();
    }
}
