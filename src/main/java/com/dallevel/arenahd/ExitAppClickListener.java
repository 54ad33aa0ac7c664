/*
 * Exit click that finishes the activity, logs the game service out, then ends the whole process
 * with exit status 0.
 */
package com.dallevel.arenahd;

import android.view.View;

class ExitAppClickListener implements View.OnClickListener {
    final BaseActivity activity;
    ExitAppClickListener(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void onClick(View v) {
        activity.finish();
        activity.gameService.logout();
        System.exit(0);
    }
}
