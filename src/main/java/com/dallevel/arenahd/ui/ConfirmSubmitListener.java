/*
 * On click, shows a submitting message, sends the owner's guildId to guildManager.setFlag with 1
 * when focusState is 1 and 0 otherwise, then dismisses the dialog.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.R;

class ConfirmSubmitListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final Dialog dialog;

    ConfirmSubmitListener(GuildDialogs master, Dialog dialog2) {
        this.owner = master;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_submitting));
        // Only the exact value 1 maps to flag 1; every other focusState submits 0.
        if (this.owner.focusState == 1) {
            this.owner.guildManager.setFlag(this.owner.guildId, 1);
        } else {
            this.owner.guildManager.setFlag(this.owner.guildId, 0);
        }
        this.dialog.dismiss();
    }
}
