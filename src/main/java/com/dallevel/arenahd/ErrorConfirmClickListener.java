package com.dallevel.arenahd;

import android.view.View;

/**
 * Confirms the version error (code 5): logs out and starts again at the start screen.
 */
class ErrorConfirmClickListener implements View.OnClickListener {
    final BaseActivity activity;

    ErrorConfirmClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.restartToStart();
    }
}
