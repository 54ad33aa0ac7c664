/*
 * Reports a tap on a chat message's title to the adapter's callback as onPair with the current
 * user and the sender, exactly as a tap on the text does.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ChatTarget;

class TitleClickListener implements android.view.View.OnClickListener {
    private final ChatTarget viewer;
    private final ChatTarget sender;
    final MessageAdapter adapter;

    TitleClickListener(MessageAdapter messageAdapter, ChatTarget chatTarget, ChatTarget chatTarget2) {
        this.adapter = messageAdapter;
        this.viewer = chatTarget;
        this.sender = chatTarget2;
    }

    public void onClick(View view) {
        this.adapter.callback.onPair(this.viewer, this.sender);
    }
}
