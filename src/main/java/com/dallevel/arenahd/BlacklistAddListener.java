/*
 * Closes its dialog and counts the player's friend records whose stat is 4 or 12. Below 100 such
 * records it opens a confirmation dialog that hands the user id to BlacklistConfirmListener;
 * otherwise it shows an error.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.AvatarRecord;

import java.util.Collection;
import java.util.Iterator;

class BlacklistAddListener implements View.OnClickListener {
    
    MsgWallActivity activity;
    
    private final Dialog dialog;
    
    private final String name;

    private final String userId;
    
    BlacklistAddListener(MsgWallActivity parent, Dialog d, String n, String uid) {
        activity = parent;
        dialog = d;
        name = n;
        userId = uid;
    }
    
    public void onClick(View v) {
        dialog.dismiss();
        Collection values = activity.gameService.getPlayer().getFriends().values();
        Iterator iter = values.iterator();
        int count = 0;
        while (iter.hasNext()) {
            AvatarRecord f = (AvatarRecord)iter.next();
            if (f.stat == 4 || f.stat == 12) {
                count++;
            }
        }
        // With 99 matching records the confirmation still opens; at 100 the request is refused.
        if (count < 100) {
            activity.showOptionalDialog(activity.getString(R.string.txt_msg_put_blacklist, name), true, new BlacklistConfirmListener(this, userId));
        } else {
            activity.showErrorDialog(activity.getString(R.string.txt_error_black_list_less_than_50), false);
        }
    }
}
