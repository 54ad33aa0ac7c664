/*
 * Forwards a click on the account screen to the owning AccountActivity, which opens the market;
 * the handler keeps no other state.
 */
package com.dallevel.arenahd;

import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {

    final AccountActivity activity;

    AccountLoginClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Only calls openMarket with true.
     */
    public void onClick(View v) {
        activity.openMarket(true);
    }

}
