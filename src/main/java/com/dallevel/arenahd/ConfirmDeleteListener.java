/*
 * Second step of deleting a world message. On confirmation it shows a submitting message on the
 * activity, reached through the parent listener's adapter, and then asks the game service to
 * delete the message by its key.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Message2;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteMessageListener2 parent;

    private final Message2 msg;

    ConfirmDeleteListener(DeleteMessageListener2 parent, Message2 msg) {
        this.parent = parent;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.activity.showLoadingMessage(parent.adapter.activity.getString(R.string.txt_msg_submitting));
        parent.adapter.activity.gameService.deleteWorldMessage(msg.getKey());
    }
}
