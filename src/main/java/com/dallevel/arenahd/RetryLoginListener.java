package com.dallevel.arenahd;

import android.view.View;

class RetryLoginListener implements View.OnClickListener {

    final StartActivity activity;

    RetryLoginListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs in again with the selected account; the confirm dialog has already closed itself.
     */
    public void onClick(View v) {
        activity.login(activity.selectedAccount.getName(),
                activity.selectedAccount.getValue(), false);
    }

}
