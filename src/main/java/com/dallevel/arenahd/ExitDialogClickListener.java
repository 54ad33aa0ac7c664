/*
 * Handles the exit button of the termsDialog: it dismisses that dialog, then from MainActivity
 * logs out and starts StartActivity after finishing, while anywhere else it only finishes.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

class ExitDialogClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ExitDialogClickListener(BaseActivity activityParam) {
        activity = activityParam;
    }
    public void onClick(View v) {
        activity.termsDialog.dismiss();
        if (activity instanceof MainActivity) {
            activity.gameService.logout();
            activity.finish();
            Intent intent = new Intent(activity, StartActivity.class);
            activity.startActivity(intent);
        } else {
            // Sets the static restartPending flag, shared by every BaseActivity, before the
            // activity finishes.
            BaseActivity.restartPending = true;
            activity.finish();
        }
    }
}
