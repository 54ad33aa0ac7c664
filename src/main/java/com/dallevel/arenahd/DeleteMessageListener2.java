/*
 * First step of deleting a world message: clicking the delete button opens an optional
 * confirmation dialog whose confirm action is a ConfirmDeleteListener for the same message.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Message2;

class DeleteMessageListener2 implements View.OnClickListener {
    final WorldMessageAdapter adapter;
    private final Message2 msg;

    DeleteMessageListener2(WorldMessageAdapter adapter, Message2 msg) {
        this.adapter = adapter;
        this.msg = msg;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showOptionalDialog(adapter.activity.getString(R.string.txt_msg_confirm_delete_message), true,
                new ConfirmDeleteListener(this, msg));
    }
}
