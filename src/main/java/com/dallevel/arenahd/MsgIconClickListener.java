/*
 * Calls setMessagePanelOpen with true only when the clicked view's id is R.id.iv_msg, otherwise
 * with false, and always passes -1.
 */
package com.dallevel.arenahd;

import android.view.View;

class MsgIconClickListener implements View.OnClickListener {
    final NavigationActivity outter;

    MsgIconClickListener(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    @Override
    public void onClick(View v) {
        outter.setMessagePanelOpen(v.getId() == R.id.iv_msg, -1);
    }
}
