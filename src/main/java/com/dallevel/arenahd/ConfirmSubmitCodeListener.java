/*
 * Confirm button that submits a code. It starts a countdown on operationButton whose callback
 * re-enables that button, shows a submitting message, then sends the code together with the
 * activity's groupId.
 */
package com.dallevel.arenahd;

import android.view.View;

class ConfirmSubmitCodeListener implements View.OnClickListener {
    final ConfirmActionListener outer;
    private final int code;

    ConfirmSubmitCodeListener(ConfirmActionListener outer, int code) {
        this.outer = outer;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        this.outer.activity.operationButton.startCountdown(8, 1000, true,
                new ReenableButtonCallback(this));
        this.outer.activity.showLoadingMessage(this.outer.activity.getString(
                R.string.txt_msg_submitting));
        this.outer.activity.gameService.submitCode(this.outer.activity.groupId,
                this.code);
    }
}
