/*
 * Closes the activity's menu dialog on click; the null check covers the case where that dialog has
 * not been created yet.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissDialogIfShownListener implements View.OnClickListener {
    final NavigationActivity activity;

    DismissDialogIfShownListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuDialog != null) {
            activity.menuDialog.dismiss();
        }
    }
}
