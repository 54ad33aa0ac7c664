/*
 * Click handler that looks among the player's category 9 items for one with id 27; if one is found
 * it opens the owner's name-modify dialog, otherwise it shows the no-rename error toast.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class BattleStartListener implements View.OnClickListener {
    final GuildDialogs owner;

    BattleStartListener(GuildDialogs master) {
        this.owner = master;
    }

    @Override
    public void onClick(View v) {
        // The cast needs getItemsByCategory to return an ArrayList at runtime; any other List type
        // would throw ClassCastException here.
        ArrayList<Requirement2> items = (ArrayList<Requirement2>) this.owner.guildManager.getPlayer().getItemsByCategory(9);
        Requirement2 slotItem = null;
        // The loop does not stop at a match, so with duplicates the last item with id 27 is kept;
        // only null versus non-null is used below.
        for (Requirement2 gift : items) {
            if (gift.getId() == 27) {
                slotItem = gift;
            }
        }
        if (slotItem == null) {
            ViewHelper.showToast(this.owner.aty, this.owner.aty.getString(R.string.txt_err_no_rename_cade));
        } else {
            this.owner.showNameModifyDialog();
        }
    }
}
