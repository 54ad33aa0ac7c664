package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.PlayerProfile;

class KickMemberListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final PlayerProfile member;

    KickMemberListener(ViewGroupActivity activity, PlayerProfile member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        this.activity.showNewsDialog(this.member);
        // After the news dialog opens, a loading message shows while category 256 (the news) is
        // requested for the current group.
        this.activity.showLoadingMessage(this.activity.getString(
                R.string.txt_msg_submitting));
        this.activity.gameService.requestAction(this.activity.groupId,
                256);
    }
}
