/*
 * Confirm handler that asks the game service to load the named user and shows a loading message.
 * It then dismisses its dialog and clears the activity's taskDialogShown flag. The load request is
 * sent before the dialog closes.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class ConfirmLoadUserListener implements View.OnClickListener {
    final NavigationActivity outter;

    private final String userName;
    private final Dialog dialog;

    ConfirmLoadUserListener(NavigationActivity navigationActivity, String userName, Dialog dialog) {
        outter = navigationActivity;
        this.userName = userName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        outter.gameService.loadUser(userName);
        outter.showLoadingMessage(outter.getString(R.string.txt_msg_loading));
        dialog.dismiss();
        outter.taskDialogShown = false;
    }
}
