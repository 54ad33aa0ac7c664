/*
 * Handles the compose dialog's addmsg_private button, flipping the activity's pendingLoads between
 * 1 and 0. The images are inverted: 0 shows check_box_1 and 1 shows check_box_0.
 * SendMessageClickListener passes the value straight to the send calls.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.util.ViewHelper;

// 私有信息
class PrivateToggleListener implements View.OnClickListener {
    final AddMessageClickListener outter;
    private final ImageButton mSecretBtn;

    PrivateToggleListener(AddMessageClickListener addMessageClickListener, ImageButton mSecretBtn) {
        outter = addMessageClickListener;
        this.mSecretBtn = mSecretBtn;
    }

    @Override
    public void onClick(View v) {
        if (outter.activity.pendingLoads == 1) {
            outter.activity.pendingLoads = 0;
            ViewHelper.setImage(mSecretBtn, R.drawable.check_box_1);
        } else {
            outter.activity.pendingLoads = 1;
            ViewHelper.setImage(mSecretBtn, R.drawable.check_box_0);
        }
    }
}
