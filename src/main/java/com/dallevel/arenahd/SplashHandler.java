package com.dallevel.arenahd;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * stopLoading runs for every message. What 0 (init done) opens the login screen, what -1 shows the init-failure
     * dialog, and any other code only stops loading.
     */
    @Override
    public void handleMessage(Message msg) {
        activity.stopLoading();
        switch (msg.what) {
        case 0:
            activity.startInit();
            break;
        case -1:
            activity.showErrorDialog(activity
                    .getString(R.string.txt_error_data_initial_failed), true);
            break;
        }
    }

}
