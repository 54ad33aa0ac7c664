/*
 * Opens the rob dialog only when restarted is false. It sets restarted to true first, so repeated
 * taps can't open a second dialog until a listener clears the flag.
 */
package com.dallevel.arenahd;

import android.view.View;

class StartActionIfIdleListener implements View.OnClickListener {

    final ViewGroupActivity activity;

    StartActionIfIdleListener(ViewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.restarted) {
            this.activity.restarted = true;
            this.activity.showRobDialog();
        }
    }
}
