/*
 * Posts to the message wall. The content is fixed when the listener is built, so a click dismisses
 * the dialog, shows a submitting message and sends that stored text to the game service.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class MsgWallSubmitListener implements View.OnClickListener {
    
    MsgWallActivity activity;
    
    private final String content;
    
    private final Dialog dialog;
    
    MsgWallSubmitListener(MsgWallActivity parent, Dialog d, String c) {
        activity = parent;
        dialog = d;
        content = c;
    }

    public void onClick(View v) {
        dialog.dismiss();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        activity.gameService.postMessage(content);
    }
}
