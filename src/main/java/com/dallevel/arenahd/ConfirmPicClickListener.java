/*
 * Routes clicks in a player dialog by view id: the pic view opens the avatar for the player's key
 * name and leaves the dialog open, while every other view closes it.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.Player3;

class ConfirmPicClickListener implements View.OnClickListener {
    final BaseActivity activity;
    private final Player3 info;
    private final Dialog dialog;
    private final String text;
    ConfirmPicClickListener(BaseActivity activityParam, Player3 infoParam, Dialog dialogParam, String textParam) {
        activity = activityParam;
        info = infoParam;
        dialog = dialogParam;
        text = textParam;
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic:
                activity.openAvatar(info.getKeyName());
                break;
            case R.id.confirm:
                // The dialog is dismissed before the loading message is shown and the request by
                // the stored text is sent.
                dialog.dismiss();
                activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
                activity.gameService.requestByKey(text);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
