/*
 * Exit button: closes any open dialog, finishes the start activity and then ends the whole
 * process.
 */
package com.dallevel.arenahd;

import android.view.View;

class ExitClickListener2 implements View.OnClickListener {

    final StartActivity activity;

    ExitClickListener2(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
        }
        activity.finish();
        // Runs after finish, so the process ends without waiting for later lifecycle steps.
        System.exit(0);
    }

}
