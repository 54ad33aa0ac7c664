/*
 * Flips the shared gmFlag slot between 0 and 1 and swaps the check box image to match.
 * SendMessageClickListener reads the same array to choose sendGmMessage over sendMessage.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.util.ViewHelper;

// 管理员监听
class GmToggleListener implements View.OnClickListener {// AddMessageDialog
    final AddMessageClickListener outter;
    private final int[] gmFlag;
    private final ImageButton mBtnTop;

    GmToggleListener(AddMessageClickListener addMessageClickListener, int[] gmFlag, ImageButton mBtnTop) {
        outter = addMessageClickListener;
        this.gmFlag = gmFlag;
        this.mBtnTop = mBtnTop;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 0 is treated as set, so a click clears it to 0.
        if (gmFlag[0] == 0) {
            ViewHelper.setImage(mBtnTop, R.drawable.check_box_1);
            gmFlag[0] = 1;
        } else {
            ViewHelper.setImage(mBtnTop, R.drawable.check_box_0);
            gmFlag[0] = 0;
        }
    }
}
