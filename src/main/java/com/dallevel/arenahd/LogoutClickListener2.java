/*
 * Logout button: closes any open dialog, shows the version-matching screen and asks DataCache to
 * reload its pending data.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.DataCache;

class LogoutClickListener2 implements View.OnClickListener {

    final StartActivity activity;

    LogoutClickListener2(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
        }
        activity.showVersionMatching();
        // Runs after the dialog is closed and the screen switched.
        DataCache.getInstance().reloadPending();
    }

}
