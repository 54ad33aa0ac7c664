/*
 * Sends a tap on a chat avatar to the adapter's callback as onNotice with the sender's id;
 * callback is read at tap time, so it must be set by then.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ChatTarget;

class AvatarClickListener implements android.view.View.OnClickListener {
    private final ChatTarget user;
    final MessageAdapter adapter;

    AvatarClickListener(MessageAdapter messageAdapter, ChatTarget chatTarget) {
        this.adapter = messageAdapter;
        this.user = chatTarget;
    }

    public void onClick(View view) {
        this.adapter.callback.onNotice(this.user.getId());
    }
}
