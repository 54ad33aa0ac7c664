/*
 * Shows the reject-all confirmation dialog from the applicants' header button; the rejection
 * itself waits for RejectAllConfirmListener.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class RejectAllClickListener implements android.view.View.OnClickListener {

    final GroupMemberAdapter adapter;

    RejectAllClickListener(GroupMemberAdapter group) {
        this.adapter = group;
    }

    public void onClick(View v) {
        adapter.activity.showOptionalDialog(adapter.activity.getString(R.string.txt_msg_confirm_rejectall_group), true, new RejectAllConfirmListener(this));
    }
}
