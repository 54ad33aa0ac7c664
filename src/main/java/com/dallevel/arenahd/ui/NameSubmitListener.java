/*
 * On click, reads the untrimmed name, dismisses the dialog, disables rightView, sets a badge on
 * descIcon whose SubmitCallback2 re-enables both views, shows a submitting message and sends the
 * name for the owner's guildId.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.R;

class NameSubmitListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final EditText nameInput;
    private final Dialog dialog;

    NameSubmitListener(GuildDialogs master, EditText editText, Dialog dialog2) {
        this.owner = master;
        this.nameInput = editText;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // Unlike the rename path, the text is neither trimmed nor validated here.
        String guildName = this.nameInput.getText().toString();
        this.dialog.dismiss();
        this.owner.rightView.setEnabled(false);
        ((ImgButton) this.owner.descIcon).setBadge(8, 1000, true, new SubmitCallback2(this));
        this.owner.aty.showLoadingMessage(this.owner.aty.getString(R.string.txt_msg_submitting));
        this.owner.guildManager.submitName(this.owner.guildId, guildName);
    }
}
