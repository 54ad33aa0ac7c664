/*
 * Reaches the activity through two outter links, first SendMessageClickListener and then
 * AddMessageClickListener. SendMessageClickListener creates one of these after each accepted send.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.ui.ActionCallback2;

/**
 * Callback given to startCountdown; it enables otherAddMsgButton again.
 */
class ReenableBroadcastButtonTask extends ActionCallback2 {
    final SendMessageClickListener outter;

    ReenableBroadcastButtonTask(SendMessageClickListener sendMessageClickListener) {
        outter = sendMessageClickListener;
    }

    @Override
    public void execute() {
        outter.outter.activity.otherAddMsgButton.setEnabled(true);
    }
}
