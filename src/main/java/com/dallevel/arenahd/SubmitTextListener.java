package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class SubmitTextListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final String text;
    private final Dialog dialog;

    SubmitTextListener(ViewGroupActivity activity, String text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Marks the war list for a reload before the request goes out. It then clears restarted
        // so that guarded actions can start again.
        this.activity.forceReload = true;
        this.activity.showLoadingMessage(this.activity.getString(
                R.string.txt_msg_submitting));
        this.activity.gameService.submitTarget(this.activity.groupId,
                this.text);
        this.activity.restarted = false;
        this.dialog.dismiss();
    }
}
