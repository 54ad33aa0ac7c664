/*
 * On click, trims and validates the new name, and on failure shows the error and keeps the dialog
 * open; otherwise it dismisses the dialog, shows an updating message, looks up bag item 9/27 and
 * renames with that item's raw value only when at least one is held.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.request.AppUtils;

class RenameConfirmListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final EditText nameInput;
    private final Dialog dialog;

    RenameConfirmListener(GuildDialogs master, EditText editText, Dialog dialog2) {
        this.owner = master;
        this.nameInput = editText;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        String fakeName = this.nameInput.getText().toString().trim();
        int msg = AppUtils.validateAccount(fakeName, null, false);
        // Returning before dismiss keeps the dialog and its typed text in place after the error.
        if (msg != 0) {
            this.owner.aty.showErrorDialog(this.owner.aty.getString(msg), false);
            return;
        }
        this.dialog.dismiss();
        this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_updating));
        Requirement2 slotItem = this.owner.guildManager.getPlayer().findBagItem(9, 27);
        // A null item and an amount of 0 both land here, and the updating message is already
        // showing when this error appears.
        if (slotItem == null || slotItem.getAmount() < 1) {
            this.owner.aty.showErrorDialog(this.owner.aty.getString(R.string.txt_err_no_rename_cade), false);
        } else {
            this.owner.guildManager.rename(fakeName, slotItem.getRaw());
        }
    }
}
