/*
 * Closes the given account dialog first and then calls the activity's onSwipeUp, so that follow-up
 * always runs after the dialog is gone.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class AccountDialogCloseListener implements View.OnClickListener {

    final AccountActivity activity;

    private final Dialog dialog;

    AccountDialogCloseListener(AccountActivity activity, Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.onSwipeUp();
    }
    
}
