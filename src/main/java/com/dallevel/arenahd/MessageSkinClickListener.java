/*
 * Created per chat row with that message's sender; a click opens the avatar view for the sender's
 * getKey3 value through the adapter's activity.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerInfo;

class MessageSkinClickListener implements View.OnClickListener {
    final WorldMessageAdapter adapter;
    private final PlayerInfo sender;

    MessageSkinClickListener(WorldMessageAdapter adapter, PlayerInfo playerInfo) {
        this.adapter = adapter;
        sender = playerInfo;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openAvatar(sender.getKey3());
    }
}
