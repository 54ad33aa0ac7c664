/*
 * Opens the avatar of the message sender whose icon was clicked; the stored string is the sender's
 * key name.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class MsgContentClickListener implements android.view.View.OnClickListener {

    final GroupMsgAdapter adapter;
    private final String  content;

    MsgContentClickListener(GroupMsgAdapter msgAdapter, String s) {
        this.adapter = msgAdapter;
        content = s;
    }

    public void onClick(View v) {
        adapter.msgView.activity.openAvatar(content);
    }
}
