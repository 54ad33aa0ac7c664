/*
 * Submits the chosen target for the current group. It shows a submitting message, picks a group id
 * from selection[0], sets forceReload, calls submitTarget and dismisses the dialog.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.Player3;

class SubmitSelectedTargetListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final int[] selection;
    private final Player3 target;
    private final Dialog dialog;

    SubmitSelectedTargetListener(ViewGroupActivity activity, int[] selection, Player3 target,
                                 Dialog dialog) {
        this.activity = activity;
        this.selection = selection;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.activity.showLoadingMessage(this.activity.getString(
                R.string.txt_msg_submitting));
        String result;
        // A value of 0 takes the captured target's main group id. Any other value, such as 1,
        // takes the player's own group id.
        if (this.selection[0] == 0) {
            result = this.target.getMainGroup().getId();
        } else {
            result = this.activity.gameService.getPlayer().getGroup().getId();
        }
        this.activity.forceReload = true;
        this.activity.gameService.submitTarget(this.activity.groupId,
                result);
        this.dialog.dismiss();
    }
}
