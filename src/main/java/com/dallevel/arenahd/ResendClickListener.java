/*
 * Click that closes the termsDialog, shows a submitting message, then asks the game service to
 * resend, in that order.
 */
package com.dallevel.arenahd;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
    final BaseActivity activity;
    ResendClickListener(BaseActivity activityParam) {
        activity = activityParam;
    }

    public void onClick(View v) {
        activity.termsDialog.dismiss();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.resend();
    }
}
