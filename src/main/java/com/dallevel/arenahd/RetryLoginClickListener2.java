/*
 * Retry button after a failed login: closes the current dialog and logs in again with the selected
 * account.
 */
package com.dallevel.arenahd;

import android.view.View;

class RetryLoginClickListener2 implements View.OnClickListener {

    final StartActivity activity;

    RetryLoginClickListener2(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.currentDialog.dismiss();
        // currentDialog and selectedAccount must both be set before this click, since neither is
        // checked.
        activity.login(
                activity.selectedAccount.getName(),
                activity.selectedAccount.getValue(), false);
    }

}
