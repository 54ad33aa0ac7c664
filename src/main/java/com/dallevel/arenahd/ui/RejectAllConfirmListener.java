/*
 * Runs after reject-all is confirmed: it shows a loading message, then asks the request singleton
 * to reject every pending application for the adapter's group.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class RejectAllConfirmListener implements android.view.View.OnClickListener {

    final RejectAllClickListener parent;

    RejectAllConfirmListener(RejectAllClickListener listener) {
        this.parent = listener;
    }

    public void onClick(View v) {
        parent.adapter.activity.showLoadingMessage(parent.adapter.activity.getString(R.string.txt_msg_loading));
        parent.adapter.dataManager.rejectAllApplications(parent.adapter.groupId);
    }
}
