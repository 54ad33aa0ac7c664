/*
 * Runs after the delete is confirmed: it shows a submitting message, then asks groupData to delete
 * the message by its key within this group.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class MsgDeleteConfirmListener implements android.view.View.OnClickListener {

    final MsgDeleteClickListener parent;
    private final String         content;

    MsgDeleteConfirmListener(MsgDeleteClickListener parent, String s) {
        this.parent = parent;
        content = s;
    }

    public void onClick(View v) {
        parent.adapter.msgView.activity.showLoadingMessage(parent.adapter.msgView.context.getString(R.string.txt_msg_submitting));
        parent.adapter.msgView.groupData.deleteGroupMessage(content, parent.adapter.msgView.groupId);
    }
}
