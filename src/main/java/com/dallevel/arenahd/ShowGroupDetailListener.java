/*
 * Click listener that opens the avatar of the PlayerInfo captured at construction, keyed by its
 * getKey3 value, through the activity's openAvatar.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerInfo;

class ShowGroupDetailListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerInfo group;

    ShowGroupDetailListener(ViewGroupActivity activity, PlayerInfo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        this.activity.openAvatar(this.group.getKey3());
    }
}
