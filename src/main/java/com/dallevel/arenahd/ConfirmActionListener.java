/*
 * Click listener that sends a result code and its message to one of three dialogs: an optional
 * dialog that leads to edit, an error dialog, or an optional dialog whose confirm button submits
 * the code.
 */
package com.dallevel.arenahd;

import android.view.View;

class ConfirmActionListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final int code;
    private final String message;

    ConfirmActionListener(ViewGroupActivity activity, int code, String message) {
        this.activity = activity;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // This check must come before the general negative test, because -100 is itself negative.
        // For example, -100 goes to edit, -3 goes to the error dialog, and 0 or 7 go to
        // submission.
        if (this.code == -100) {
            this.activity.showOptionalDialog(this.message, true,
                    new EditAfterConfirmListener(this));
        } else if (this.code < 0) {
            this.activity.showErrorDialog(this.message, false);
        } else {
            this.activity.showOptionalDialog(this.message, true,
                    new ConfirmSubmitCodeListener(this, this.code));
        }
    }
}
