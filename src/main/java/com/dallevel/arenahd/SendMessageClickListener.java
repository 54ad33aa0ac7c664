/*
 * Confirm handler of the compose dialog. It validates the typed text, picks the recipient id, and
 * sends either a GM or a normal message. It then puts both add-message buttons on a countdown. It
 * reads the gmFlag array and activity.pendingLoads, which AddMessageClickListener and its toggles
 * set up.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

// 确认按钮监听
class SendMessageClickListener implements View.OnClickListener {// AddMessageDialog
    final AddMessageClickListener outter;
    private final EditText content;
    private final Dialog dialog;
    private final int[] gmFlag;

    SendMessageClickListener(AddMessageClickListener addMessageClickListener, EditText content, Dialog dialog, int[] gmFlag) {
        outter = addMessageClickListener;
        this.content = content;
        this.dialog = dialog;
        this.gmFlag = gmFlag;
    }

    @Override
    public void onClick(View v) {
        String texts = content.getText().toString();
        // Empty text does nothing and leaves the dialog open; whitespace-only text passes this
        // check.
        if(!texts.equals("")) {
            // On a bad word the dialog stays open so the text can be edited.
            if (AppUtils.containsBadWord(texts)) {
                outter.activity.showErrorDialog(outter.activity.getString(R.string.txt_error_cannot_contais_dirty_word), false);
            } else {
                dialog.dismiss();
                String email ;
                // Same recipient rule as AddMessageClickListener, using getId() instead of
                // getName().
                if (outter.activity.target == 0) {
                    email = outter.activity.owner.getId();
                    if (outter.activity.type == 1)
                        email = outter.activity.other.getId();
                } else {
                    email = outter.activity.owner.getId();
                }
                outter.activity.showLoadingMessage(outter.activity.getString(R.string.txt_msg_submitting));
                if (gmFlag[0] == 1) {
                    outter.activity.gameService.sendGmMessage(email, texts, outter.activity.pendingLoads);
                } else {
                    // 普通消息
                    outter.activity.gameService.sendMessage(email, texts, outter.activity.pendingLoads);
                }
                outter.activity.savedScrollPosition = -1;
                // Both buttons get the same startCountdown(5, 1000, true) call, each with its own
                // callback that enables that button again.
                outter.activity.ownerAddMsgButton.startCountdown(5, 1000, true, new ReenableSendButtonTask(this));
                outter.activity.otherAddMsgButton.startCountdown(5, 1000, true, new ReenableBroadcastButtonTask(this));
            }
        }
    }
}
