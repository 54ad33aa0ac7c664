/*
 * A click handler that passes each click on its view to the StartActivity it was built with.
 */
package com.dallevel.arenahd;

import android.view.View;

class UserNameClickListener implements View.OnClickListener {

    final StartActivity activity;

    UserNameClickListener(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the saved-account picker.
     */
    public void onClick(View v) {
        activity.showAccountSelectDialog();
    }

}
