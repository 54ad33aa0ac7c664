/*
 * Switches to the account picked in the selector, or goes straight on when it is already the
 * pending one.
 */
package com.dallevel.arenahd;

import android.view.View;

class AccountSwitchClickListener3 implements View.OnClickListener {

    final StartActivity activity;

    AccountSwitchClickListener3(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.selectedAccount != null) {
            // When the picked name matches pendingName, no login call is made; otherwise login
            // runs with the stored password and false.
            if (activity.selectedAccount.getName().equals(
                    activity.pendingName)) {
                activity.startMainActivity();
            } else {
                activity.login(
                        activity.selectedAccount.getName(),
                        activity.selectedAccount.getValue(), false);
            }
        }
    }

}
