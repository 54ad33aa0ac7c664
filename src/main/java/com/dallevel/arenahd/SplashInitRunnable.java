/*
 * Runs the application's data initialization, handing over a Handler so results can reach the
 * splash screen.
 */
package com.dallevel.arenahd;

import android.os.Handler;

import com.dallevel.arenahd.app.ArenaApplication;

class SplashInitRunnable implements Runnable {

    final SplashActivity activity;
    private final Handler handler;

    SplashInitRunnable(SplashActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Started on a new thread by SplashRetryClickListener; SplashHandler reacts to what 0 and -1.
     */
    public void run() {
        ((ArenaApplication) activity.getApplication()).initialize(handler);
    }

}
