/*
 * Handles a back or close click: inside EnterGameActivity it asks the activity to confirm the
 * exit, and anywhere else it finishes the activity directly.
 */
package com.dallevel.arenahd;

import android.view.View;

class BackOrFinishClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BackOrFinishClickListener(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void onClick(View v) {
        if (activity instanceof EnterGameActivity)
            activity.confirmExit();
        else
            activity.finish();
    }
}
