/*
 * Sends a delete-button tap to the adapter's callback as onEvent with the sender's id, the message
 * key that MessageAdapter passes as the string, and the sender's name.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ChatTarget;

class DeleteMessageListener implements android.view.View.OnClickListener {
    private final ChatTarget key;
    private final String message;
    final MessageAdapter adapter;

    DeleteMessageListener(MessageAdapter messageAdapter, ChatTarget chatTarget, String str) {
        this.adapter = messageAdapter;
        this.key = chatTarget;
        this.message = str;
    }

    public void onClick(View view) {
        this.adapter.callback.onEvent(this.key.getId(), this.message, this.key.getName());
    }
}
