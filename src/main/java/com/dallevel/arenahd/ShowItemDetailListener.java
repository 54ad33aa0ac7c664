/*
 * Click listener that opens the avatar of the PlayerProfile2 captured at construction, keyed by
 * its getKey value, through the activity's openAvatar.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile2;

class ShowItemDetailListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile2 item;

    ShowItemDetailListener(ViewGroupActivity activity, PlayerProfile2 item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        this.activity.openAvatar(this.item.getKey());
    }
}
