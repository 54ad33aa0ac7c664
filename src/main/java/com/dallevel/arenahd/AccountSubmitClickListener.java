package com.dallevel.arenahd;

import android.view.View;

/**
 * Shows the progress text before the validation mail request starts.
 */
class AccountSubmitClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountSubmitClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity
                .showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.requestValidationEmail();
    }

}
