package com.dallevel.arenahd;

/**
 * An action tied to a replay upload: execute marks the replay activity as ready to exit, and
 * onDone shows the upload-failure error dialog.
 */
class UploadCallback extends BaseAction {

    final UploadReplayRunnable runnable;

    UploadCallback(UploadReplayRunnable runnable, BaseActivity activity) {
        super(activity);
        this.runnable = runnable;
    }

    @Override
    public void execute() {
        runnable.activity.exitConfirmable = true;
    }

    @Override
    public void onDone() {
        runnable.activity.showErrorDialog(runnable.activity.getString(R.string.txt_error_upload_fail), true);
    }
}
