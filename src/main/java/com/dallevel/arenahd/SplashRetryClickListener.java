package com.dallevel.arenahd;

import android.view.View;

class SplashRetryClickListener implements View.OnClickListener {

    final SplashActivity activity;

    SplashRetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the retry view, then runs init again; its handler goes on to the login screen.
     */
    public void onClick(View v) {
        activity.retryView.setVisibility(View.GONE);
        new Thread(new SplashInitRunnable(activity, new SplashHandler(activity))).start();
    }

}
