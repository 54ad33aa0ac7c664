/*
 * Click listener that closes its dialog, then checks energy. If checkEnergy passes, it shows a
 * loading message and sends requestGroupAction32 for the current group with the captured item's
 * key.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile2;

class LoadAfterDismissListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final Dialog dialog;
    private final PlayerProfile2 item;

    LoadAfterDismissListener(ViewGroupActivity activity, Dialog dialog, PlayerProfile2 item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes first on every path, so a failed energy check leaves no dialog open
        // and sends nothing from here.
        this.dialog.dismiss();
        boolean canBattle;
        if (this.activity.checkEnergy()) {
            canBattle = true;
        } else {
            canBattle = false;
        }
        if (canBattle) {
            this.activity.showLoadingMessage(this.activity.getString(
                    R.string.txt_msg_loading));
            this.activity.gameService.requestGroupAction32(this.activity.groupId,
                    this.item.getKey());
        }
    }
}
