/*
 * On click, dismisses the dialog, shows the loading message and sends requestBattleEnd through the
 * activity's game service, in that order.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final MineActivity activity;

    private final Dialog dialog;

    RefreshClickListener(MineActivity parent, Dialog d) {
        activity = parent;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
        activity.gameService.requestBattleEnd();
    }
}
