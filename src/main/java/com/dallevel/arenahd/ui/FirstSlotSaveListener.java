/*
 * On click, compares the flag captured when the listener was made with the current value in slot 0
 * of the array; only when they differ does it show a submitting message and send owner.xor(slot,
 * 1) to submitSlot, and it always dismisses the dialog.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.R;

class FirstSlotSaveListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final Dialog dialog;
    /**
     * Snapshot taken at construction, while current[0] can be changed afterwards by any other
     * holder of the array.
     */
    private final boolean original;
    private final boolean[] current;
    private final int slot;

    FirstSlotSaveListener(GuildDialogs master, boolean z, boolean[] zArr, int i, Dialog dialog2) {
        this.owner = master;
        this.original = z;
        this.current = zArr;
        this.slot = i;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        if (this.original != this.current[0]) {
            this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_submitting));
            this.owner.guildManager.submitSlot(this.owner.xor(this.slot, 1));
        }
        this.dialog.dismiss();
    }
}
