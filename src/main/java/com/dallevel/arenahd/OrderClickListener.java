/*
 * Starts gifting an item: it closes any open item panel, then opens the gift dialog directly when
 * the friend list is fresh. Otherwise it stores the item as pending, shows a loading message and
 * asks the service to load friends.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Purchasable;

import java.util.HashMap;

class OrderClickListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final Purchasable item;

    OrderClickListener(final ItemActionActivity itemActionActivity, Purchasable i) {
        activity = itemActionActivity;
        item = i;
    }

    public void onClick(View view) {
        if (activity.itemPanel != null) {
            activity.itemPanel.dialog.dismiss();
        }
        HashMap friendMap = activity.gameService.getPlayer().getFriends();
        // A stale list and a missing friend map both take the reload path.
        if ((activity.gameService.isFriendListStale()) || (friendMap == null)) {
            activity.pendingGiftItem = item;
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
            activity.gameService.loadFriends();
        } else {
            activity.showGiftDialog(item);
        }
    }
}
