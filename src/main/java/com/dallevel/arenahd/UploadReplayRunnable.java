/*
 * Queued on the UI thread by finishFight; when run, it shows the uploading-replay loading message
 * with an UploadCallback attached.
 */
package com.dallevel.arenahd;

class UploadReplayRunnable implements Runnable {

    final FightReplayActivity activity;

    UploadReplayRunnable(FightReplayActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showLoading(activity.getString(R.string.txt_msg_uploading_replay), new UploadCallback(this, activity));
    }
}
