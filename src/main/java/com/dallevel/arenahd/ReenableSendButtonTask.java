/*
 * Reaches ownerAddMsgButton through the chain SendMessageClickListener, AddMessageClickListener,
 * activity. Each send creates one instance, alongside the matching task for the other button.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.ui.ActionCallback2;

/**
 * Callback given to startCountdown; it enables ownerAddMsgButton again.
 */
class ReenableSendButtonTask extends ActionCallback2 {
    final SendMessageClickListener outter;

    ReenableSendButtonTask(SendMessageClickListener sendMessageClickListener) {
        outter = sendMessageClickListener;
    }

    @Override
    public void execute() {
        outter.outter.activity.ownerAddMsgButton.setEnabled(true);
    }
}
