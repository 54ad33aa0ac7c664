/*
 * Validates and submits one of two texts edited in a dialog. isPrimary chooses whether the trimmed
 * input goes as updateFsText's first or second argument, with the other set to null, and sets the
 * matching refresh flag.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.request.AppUtils;

class SubmitInputListener implements android.view.View.OnClickListener {
    private final Dialog dialog;
    private final EditText input;
    private final boolean isPrimary;
    final AccountActivity host;

    SubmitInputListener(AccountActivity accountActivity, EditText editText, boolean z, Dialog dialog) {
        this.host = accountActivity;
        this.isPrimary = z;
        this.input = editText;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        String trim = this.input.getText().toString().trim();
        // Rejected text returns early, leaving the dialog open and no flag set so the user can
        // edit and retry.
        if (AppUtils.containsBadWord(trim)) {
            this.host.showErrorDialog(this.host.getString(R.string.txt_error_cannot_contais_dirty_word), false);
            return;
        }
        if (this.isPrimary) {
            this.host.refreshWinFs = true;
            this.host.showLoadingMessage(this.host.getString(R.string.txt_msg_submitting));
            this.host.gameService.updateFsText(trim, null);
        } else {
            this.host.refreshLoseFs = true;
            this.host.showLoadingMessage(this.host.getString(R.string.txt_msg_submitting));
            this.host.gameService.updateFsText(null, trim);
        }
        // Set on both submit paths, just before the dialog closes.
        this.host.fsEditPending = true;
        this.dialog.dismiss();
    }
}
