/*
 * Sign-up button: refuses once five accounts are saved. Otherwise it drops the current session,
 * sets up a fresh ServerRequests bound to the activity, closes the dialog and opens avatar
 * creation for a result.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.ServerRequests;

class SignupClickListener implements View.OnClickListener {

    final StartActivity activity;
    private final Dialog dialog;

    SignupClickListener(StartActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        // getPosition with a null name is used here as the saved-account count; at 5 or more only
        // an error message is shown.
        int count = AccountManager.getPosition(activity, null);
        if (count >= 5) {
            activity.messages.showFormattedMessage(R.string.txt_error_bind_dallevel_max_cannot_sigup);
        } else {
            // Clearing pendingName means no account counts as already logged in after sign-up.
            activity.pendingName = null;
            ServerRequests.getInstance().logout();
            // After init, the instance is read again and the activity registered as its listener,
            // so replies reach the activity.
            ServerRequests.init(activity.getApplicationContext());
            activity.serverRequests = ServerRequests.getInstance();
            activity.serverRequests.addListener(activity);
            dialog.dismiss();
            Intent intent = new Intent(activity,
                    CreateAvatarActivity.class);
            // Request code 0 is what the activity's result handling receives from avatar creation.
            activity.startActivityForResult(intent, 0);
        }
    }

}
