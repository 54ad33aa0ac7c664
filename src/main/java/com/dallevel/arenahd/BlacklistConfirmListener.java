/*
 * Confirms a blacklist request: it shows a loading message on the activity reached through the
 * parent listener, then asks the game service to blacklist the stored user id.
 */
package com.dallevel.arenahd;

import android.view.View;

class BlacklistConfirmListener implements View.OnClickListener {

    final BlacklistAddListener parent;
    
    private final String userId;
    
    BlacklistConfirmListener(BlacklistAddListener parent, String uid) {
        this.parent = parent;
        userId = uid;
    }

    public void onClick(View v) {
        parent.activity.showLoadingMessage(parent.activity.getString(R.string.txt_msg_loading));
        parent.activity.gameService.addToBlacklist(userId);
    }
}
