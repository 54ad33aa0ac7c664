/*
 * Clears the activity's formViews when the login panel closes, so the form views are not reused
 * later.
 */
package com.dallevel.arenahd;

import android.content.DialogInterface;

class LoginPanelDismissListener implements DialogInterface.OnDismissListener {

    final StartActivity activity;

    LoginPanelDismissListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        // Listeners that read activity.formViews after this point would find it null.
        activity.formViews = null;
    }

}
