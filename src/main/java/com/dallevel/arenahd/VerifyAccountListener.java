/*
 * Lets the account be verified only once enough time has passed since its last change, measured
 * against server time. Too early shows a toast and keeps the dialog open; otherwise the dialog
 * closes and the activity moves on through onSwipeRight.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.ViewHelper;

class VerifyAccountListener implements View.OnClickListener {
    final AccountActivity activity;
    private final Player3 account;
    private final Dialog dialog;

    VerifyAccountListener(AccountActivity activity, Player3 a, Dialog dialog) {
        this.activity = activity;
        account = a;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // a full day must pass since the last change
        if (account.getLastSetTime() + 86400000L > activity.gameService.getServerTime()) {
            // Reached while the last change plus 86400000 ms is still ahead of server time; a
            // change at time T allows verification from exactly T + 86400000 onward.
            ViewHelper.showToast(activity, activity.getString(R.string.txt_err_cannot_verify));
            return;
        }

        dialog.dismiss();
        activity.onSwipeRight();
    }
}
