/*
 * Confirms a sort-mode choice: reads the chosen index from slot 0 of an int array, writes the
 * matching text into the label, shows a submitting message, sends a mode code with the owner's
 * guildId to guildManager.submitSortMode, then dismisses the dialog.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dallevel.arenahd.R;

class ModeConfirmListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final TextView modeLabel;
    private final Dialog dialog;
    private final int[] modeHolder;

    ModeConfirmListener(GuildDialogs master, int[] iArr, TextView tv, Dialog dialog2) {
        this.owner = master;
        this.modeHolder = iArr;
        this.modeLabel = tv;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // Index and submitted code run in opposite order: 0 (strong first) sends 2, 1 (weak first)
        // sends 1, 2 (random) sends 0. Any other index changes no label and submits nothing, yet
        // the dialog is still dismissed.
        if (this.modeHolder[0] == 0) {
            this.modeLabel.setText(this.owner.aty.getString(R.string.txt_msg_strong_first));
            this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_submitting));
            this.owner.guildManager.submitSortMode(this.owner.guildId, 2);
        } else if (this.modeHolder[0] == 1) {
            this.modeLabel.setText(this.owner.aty.getString(R.string.txt_msg_weak_first));
            this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_submitting));
            this.owner.guildManager.submitSortMode(this.owner.guildId, 1);
        } else if (this.modeHolder[0] == 2) {
            this.modeLabel.setText(this.owner.aty.getString(R.string.txt_msg_random));
            this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_submitting));
            this.owner.guildManager.submitSortMode(this.owner.guildId, 0);
        }
        this.dialog.dismiss();
    }
}
