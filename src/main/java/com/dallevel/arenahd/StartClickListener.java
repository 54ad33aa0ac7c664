/*
 * Start button: passes the click to the activity's startGame.
 */
package com.dallevel.arenahd;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final StartActivity activity;

    StartClickListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.startGame();
    }

}
