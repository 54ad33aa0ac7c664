/*
 * Asks for confirmation before deleting a message, passing the message key to a
 * MsgDeleteConfirmListener that runs only if the user confirms.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class MsgDeleteClickListener implements android.view.View.OnClickListener {

    final GroupMsgAdapter adapter;
    private final String  content;

    MsgDeleteClickListener(GroupMsgAdapter msgAdapter, String s) {
        this.adapter = msgAdapter;
        content = s;
    }

    public void onClick(View v) {
        // Nothing happens when the owning view has no activity to show the dialog in.
        if (adapter.msgView.activity != null)
            adapter.msgView.activity.showOptionalDialog(adapter.msgView.context.getString(R.string.txt_msg_confirm_delete_message), true, new MsgDeleteConfirmListener(this,
                    content));
    }
}
