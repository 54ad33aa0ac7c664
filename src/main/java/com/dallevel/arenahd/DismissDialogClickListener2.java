/*
 * Closes the activity's current dialog, if one is open, on click; the activity itself stays open.
 */
package com.dallevel.arenahd;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

    final StartActivity activity;

    DismissDialogClickListener2(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
        }
    }

}
